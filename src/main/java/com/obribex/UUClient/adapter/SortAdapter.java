/*
 * Feeds the sort pop-up's list, recycling rows through a ViewHolder kept in the view's tag.
 * getView sets the colour of both the name and the tag text on every call, so a reused view never
 * keeps the colour of its earlier position. The choosed index is the only state shared by the
 * constructor, updateChoosed and getView.
 */
package com.obribex.UUClient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obribex.UUClient.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sort order list of the sort pop-up; each row shows the map's "name", the chosen one in the theme
 * colour.
 */
public class SortAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<HashMap<String, String>> orderlistArr;
	/**
	 * Index of the highlighted row. It is -1 when none is chosen, which matches no row because
	 * positions start at 0.
	 */
	private int choosed;

	public SortAdapter(Context context,ArrayList<HashMap<String, String>> orderlistArr,Integer choosed) {
		this.context = context;
		this.orderlistArr = orderlistArr;
		// A null Integer becomes -1 here; unboxing the null directly would throw a
		// NullPointerException.
		this.choosed = choosed == null ? -1 : choosed;
	}

	@Override
	public int getCount() {
		return orderlistArr.size();
	}

	@Override
	public Object getItem(int position) {
		return orderlistArr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.tagflag = (TextView) convertView.findViewById(R.id.tagflag);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A map without a "name" key yields null, which the TextView shows as empty text.
		holder.name.setText(orderlistArr.get(position).get("name"));
		int color;
		// Example: with choosed 2, row 2 is drawn in the theme colour while rows 0, 1 and 3 are
		// black.
		if (position == choosed) {
			color = context.getResources().getColor(R.color.theme_color);
		}else {
			color = context.getResources().getColor(R.color.black);
		}
		holder.name.setTextColor(color);
		holder.tagflag.setTextColor(color);
		return convertView;
	}

	/**
	 * Marks one row as chosen; the caller calls notifyDataSetChanged for the colours to update.
	 */
	public void updateChoosed(int position){
		choosed = position;
	}

	private class ViewHolder {
		TextView name;
		TextView tagflag;
	}
}
