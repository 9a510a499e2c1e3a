/*
 * Feeds the sub-type list of a filter pop-up, one row per typelist item showing its name. Rows are
 * recycled through a ViewHolder kept in the view's tag. getView recolours both text views on every
 * call, so a reused row takes its current state. The chosen index is fixed at construction;
 * nothing here changes it afterwards.
 */
package com.obribex.UUClient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obribex.UUClient.R;
import com.obribex.UUClient.vo.Discovery_ScreenVo_List_typelist;

import java.util.ArrayList;

/**
 * Sub-type list of a filter pop-up; the chosen row is drawn in the theme colour, the rest black.
 */
public class SubItemAdapter extends BaseAdapter {

	/**
	 * Passed as choosed when no sub-type is chosen yet.
	 */
	public static final int NONE_CHOOSED = 99;

	private Context context;
	private ArrayList<Discovery_ScreenVo_List_typelist> typelist;
	/**
	 * Index of the highlighted row, or NONE_CHOOSED.
	 */
	private int choosed;

	public SubItemAdapter(Context context,ArrayList<Discovery_ScreenVo_List_typelist> typelist,Integer choosed) {
		this.context = context;
		this.typelist = typelist;
		// A null Integer is mapped to NONE_CHOOSED before unboxing, which would otherwise throw a
		// NullPointerException.
		this.choosed = choosed == null ? NONE_CHOOSED : choosed;
	}

	@Override
	public int getCount() {
		return typelist.size();
	}

	@Override
	public Object getItem(int position) {
		return typelist.get(position);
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
		// Only the item's name is shown; its id is not used in the row.
		holder.name.setText(typelist.get(position).getName());
		int color;
		// Example: choosed 1 highlights row 1. With NONE_CHOOSED, the first test fails, so every
		// row is black.
		if (choosed != NONE_CHOOSED && position == choosed) {
			color = context.getResources().getColor(R.color.theme_color);
		}else {
			color = context.getResources().getColor(R.color.black);
		}
		holder.name.setTextColor(color);
		holder.tagflag.setTextColor(color);
		return convertView;
	}

	private class ViewHolder {
		TextView name;
		TextView tagflag;
	}
}
