/*
 * Shows a list of Discovery_ScreenVo_List names and highlights one chosen row in the theme colour
 * while the rest are black. chooseMap holds a flag per position; the constructor and updateChoosed
 * both clear every flag and then set one. getView reads that flag to colour the name and tag text
 * of each row.
 */
package com.obribex.UUClient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obribex.UUClient.R;
import com.obribex.UUClient.vo.Discovery_ScreenVo_List;

import java.util.ArrayList;
import java.util.HashMap;

public class IndustryAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Discovery_ScreenVo_List> listArr;
	
	/**
	 * Keys are list positions 0 to size-1; getView unboxes the stored value, so each displayed
	 * position needs an entry.
	 */
	private HashMap<Integer, Boolean> chooseMap = new HashMap<Integer, Boolean>();
	
	public IndustryAdapter(Context context,ArrayList<Discovery_ScreenVo_List> listArr,Integer choosed) {
		this.context = context;
		this.listArr = listArr;
		
		for (int i = 0; i < listArr.size(); i++) {
			chooseMap.put(i, false);
		}
		// If choosed lies outside 0 to size-1, an extra key is added and no visible row is
		// highlighted.
		chooseMap.put(choosed, true);
	}

	@Override
	public int getCount() {
		return listArr.size();
	}

	@Override
	public Object getItem(int position) {
		return listArr.get(position);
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
		Discovery_ScreenVo_List item = listArr.get(position);
		holder.name.setText(item.getName());
		// Both branches set both colours, so a recycled row drops the previous row's highlight.
		if (chooseMap.get(position)) {
			holder.name.setTextColor(context.getResources().getColor(R.color.theme_color));
			holder.tagflag.setTextColor(context.getResources().getColor(R.color.theme_color));
		}else {
			holder.name.setTextColor(context.getResources().getColor(R.color.black));
			holder.tagflag.setTextColor(context.getResources().getColor(R.color.black));
		}
		return convertView;
	}
	
	/**
	 * Only changes the flags; the list shows the new choice once its rows are bound again.
	 */
	public void updateChoosed(int position){
		
		for (int i = 0; i < listArr.size(); i++) {
			chooseMap.put(i, false);
		}
		chooseMap.put(position, true);
	}
	
	private class ViewHolder {
		TextView name;
		TextView tagflag;
	}
}
