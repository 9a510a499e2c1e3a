/*
 * Binds a list of Discovery_ArrItem records to rows of the item_discoverylist layout for an
 * Android list view. The adapter keeps the list reference it is given, so changes the owner makes
 * to that list show once the list is redrawn. getView reuses recycled rows through a ViewHolder
 * stored in the view tag and fills each row from the item at the same position.
 */
package com.obribex.UUClient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obribex.UUClient.common.ConnectionValue;
import com.obribex.UUClient.R;
import com.obribex.UUClient.vo.Discovery_ArrItem;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class DiscoveryAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Discovery_ArrItem> itemArr;
	private BitmapUtils bpUtils;

	public DiscoveryAdapter(Context context,ArrayList<Discovery_ArrItem> itemArr) {
		this.context = context;
		this.itemArr = itemArr;
		// One BitmapUtils per adapter, created with the adapter's context, handles every row's
		// image load.
		bpUtils = new BitmapUtils(context);

	}

	@Override
	public int getCount() {
		return itemArr.size();
	}

	@Override
	public Object getItem(int position) {
		return itemArr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its child views looked up once; recycled rows skip
		// findViewById by reading the holder back from the tag.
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
		
		Discovery_ArrItem item = itemArr.get(position);
		// The image URL is ConnectionValue.BASE_URL followed by the item's coupon_img value, so
		// that value is a path relative to the base.
		bpUtils.display(holder.itemImg, ConnectionValue.BASE_URL+item.getCoupon_img());
		holder.itemTitle.setText(item.getCoupon_name());
		holder.itemDesc.setText(item.getCoupon_sum());
		holder.itemType.setText(item.getMer_name());
		// Only a belong_id of exactly "1" picks cuxiao_icon, and any other value gets
		// youhuiquan_icon. Both branches set the icon, so a recycled row never keeps the previous
		// item's image.
		if (item.getBelong_id().equals("1")) {
			holder.belongId.setImageResource(R.drawable.cuxiao_icon);
		}else {
			holder.belongId.setImageResource(R.drawable.youhuiquan_icon);
		}
		holder.itemPrice.setText(item.getCoupon_price());
		return convertView;
	}
	
	/**
	 * Caches the child views of one inflated row so rebinding needs no lookups.
	 */
	private class ViewHolder {
		ImageView itemImg;
		TextView itemTitle;
		TextView itemDesc;
		ImageView belongId;
		TextView itemPrice;
		TextView itemType;
	}
}
