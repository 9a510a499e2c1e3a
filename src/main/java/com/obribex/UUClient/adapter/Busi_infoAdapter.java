/*
 * Adapts a list of store entries to rows through a view holder kept in each row's tag. The list is
 * held by reference, so changes made by the caller show after notifyDataSetChanged.
 */
package com.obribex.UUClient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obribex.UUClient.R;
import com.obribex.UUClient.vo.Busi_Info_Storelist;

import java.util.ArrayList;

/**
 * Store list of the merchant detail: name, address and distance of each store.
 */
public class Busi_infoAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Busi_Info_Storelist> storelistArr;

	public Busi_infoAdapter(Context context,ArrayList<Busi_Info_Storelist> storelistArr) {
		this.context = context;
		this.storelistArr = storelistArr;
	}

	@Override
	public int getCount() {
		// An empty list gives no rows; a null list throws on first use.
		return storelistArr.size();
	}

	@Override
	public Object getItem(int position) {
		return storelistArr.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its holder saved in the tag; a recycled row returns its
		// holder, and all three texts are overwritten below, so no stale text remains.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_busi_info, null);
			holder.storeName = (TextView) convertView.findViewById(R.id.store_name);
			holder.storeAddr = (TextView) convertView.findViewById(R.id.store_addr);
			holder.distance = (TextView) convertView.findViewById(R.id.distance);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		Busi_Info_Storelist store = storelistArr.get(position);
		holder.storeName.setText(store.getStore_name());
		holder.storeAddr.setText(store.getStore_addr());
		// The distance is shown as-is plus "km": "1.2" shows "1.2km", and a null distance shows
		// "nullkm".
		holder.distance.setText(store.getDistance()+"km");
		return convertView;
	}

	private class ViewHolder {
		TextView storeName;
		TextView storeAddr;
		TextView distance;
	}
}
