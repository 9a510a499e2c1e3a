/*
 * Binds followed merchants to list rows. Each row shows a logo, plus the merchant's name and
 * slogan. The logo is fetched through the shared ImageCache from ConnectionValue.BASE_URL joined
 * with the item's logo path. Rows are recycled through a ViewHolder kept in the view's tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.obribex.UUClient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obribex.UUClient.R;
import com.obribex.UUClient.common.ConnectionValue;
import com.obribex.UUClient.vo.MyAttentionListVo;
import cn.trinea.android.common.service.impl.ImageCache;

import java.util.ArrayList;

/**
 * Merchants the member follows: logo, name and slogan.
 */
public class MyAttentionAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference, not copied. getCount and getView read it on every call, so a caller that
	 * changes the list must call notifyDataSetChanged.
	 */
	private ArrayList<MyAttentionListVo> attentionList;
	private ImageCache IMAGE_CACHE;

	public MyAttentionAdapter(Context context,ArrayList<MyAttentionListVo> attentionList,ImageCache IMAGE_CACHE) {
		this.context = context;
		this.attentionList = attentionList;
		this.IMAGE_CACHE = IMAGE_CACHE;
	}

	@Override
	public int getCount() {
		return attentionList.size();
	}

	@Override
	public Object getItem(int position) {
		return attentionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row's position serves as its id, so ids shift whenever the list's order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available. Otherwise the holder stored by
		// setTag on the first pass is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_myattention, null);
			holder.merLogo = (ImageView) convertView.findViewById(R.id.mer_logo);
			holder.merName = (TextView) convertView.findViewById(R.id.mer_name);
			holder.merSlogan = (TextView) convertView.findViewById(R.id.mer_slogan);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyAttentionListVo item = attentionList.get(position);
		// The URL is the base address followed by the item's relative logo path. The row's
		// ImageView is handed to the cache for the picture.
		IMAGE_CACHE.get(ConnectionValue.BASE_URL+item.getMer_logo(), holder.merLogo);
		holder.merName.setText(item.getMer_name());
		holder.merSlogan.setText(item.getMer_slogan());
		return convertView;
	}

	private class ViewHolder {
		ImageView merLogo;
		TextView merName;
		TextView merSlogan;
	}
}
