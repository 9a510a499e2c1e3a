/*
 * Fills discovery-style rows from one merchant's coupon list, reusing rows through a view holder.
 * Each bind loads the image asynchronously, sets title, summary and price, and picks one of two
 * badge icons.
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
import com.obribex.UUClient.vo.Busi_Youhui_Couponlist;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

/**
 * Coupon list of one merchant, drawn in the discovery row; the merchant column stays empty as all
 * rows belong to the same merchant.
 */
public class Busi_youhuiAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Busi_Youhui_Couponlist> couponlist;
	/**
	 * One BitmapUtils per adapter, used to load coupon images into the image views of reused rows.
	 */
	private BitmapUtils bpUtils;

	public Busi_youhuiAdapter(Context context,ArrayList<Busi_Youhui_Couponlist> couponlist) {
		this.context = context;
		this.couponlist = couponlist;
		bpUtils = new BitmapUtils(context);
	}

	@Override
	public int getCount() {
		return couponlist.size();
	}

	@Override
	public Object getItem(int position) {
		return couponlist.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_discoverylist, null);
			holder.itemImg = (ImageView) convertView.findViewById(R.id.itemimg) ;
			holder.itemTitle = (TextView) convertView.findViewById(R.id.itemtitle) ;
			holder.belongId = (ImageView) convertView.findViewById(R.id.belong_id) ;
			holder.itemDesc = (TextView) convertView.findViewById(R.id.itemdesc);
			holder.itemPrice = (TextView) convertView.findViewById(R.id.itemprice);
			holder.itemType = (TextView) convertView.findViewById(R.id.itemtype);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		Busi_Youhui_Couponlist item = couponlist.get(position);
		// The image URL is BASE_URL followed by the coupon's relative path, e.g. a path
		// "img/a.jpg" is appended right after BASE_URL.
		bpUtils.display(holder.itemImg, ConnectionValue.BASE_URL+item.getCoupon_img());
		holder.itemTitle.setText(item.getCoupon_name());
		holder.itemDesc.setText(item.getCoupon_sum());
		// Cleared on every bind, so a reused row never keeps older text.
		holder.itemType.setText("");
		// A belong_id of "1" gets cuxiao_icon; any other value, null included, gets
		// youhuiquan_icon.
		if ("1".equals(item.getBelong_id())) {
			holder.belongId.setImageResource(R.drawable.cuxiao_icon);
		}else {
			holder.belongId.setImageResource(R.drawable.youhuiquan_icon);
		}
		holder.itemPrice.setText(item.getCoupon_price());
		return convertView;
	}

	private class ViewHolder {
		ImageView itemImg;
		TextView itemTitle;
		TextView itemDesc;
		ImageView belongId;
		TextView itemPrice;
		TextView itemType;
	}
}
