/*
 * Binds MyStoreListVo records to item_mystore rows, each with an image loaded by BitmapUtils, a
 * title, a description and a type icon. Rows are recycled through a ViewHolder kept in the view
 * tag. Each bind reads the record at the same position from the list passed to the constructor.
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
import com.obribex.UUClient.vo.MyStoreListVo;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class MyStoreAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<MyStoreListVo> myStoreArr;
	private BitmapUtils bpUtils;

	public MyStoreAdapter(Context context,ArrayList<MyStoreListVo> myStoreArr) {
		this.context = context;
		this.myStoreArr = myStoreArr;
		// A single BitmapUtils instance handles image loading for all rows of this adapter.
		bpUtils = new BitmapUtils(context);

	}

	@Override
	public int getCount() {
		return myStoreArr.size();
	}

	@Override
	public Object getItem(int position) {
		return myStoreArr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are looked up only when a row is first inflated; recycled rows reuse the
		// holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mystore, null);
			holder.itemImg = (ImageView) convertView.findViewById(R.id.itemimg) ;
			holder.itemTitle = (TextView) convertView.findViewById(R.id.itemtitle) ;
			holder.belongId = (ImageView) convertView.findViewById(R.id.belong_id) ;
			holder.itemDesc = (TextView) convertView.findViewById(R.id.itemdesc);
			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		MyStoreListVo myStore = myStoreArr.get(position);
		// The image URL is ConnectionValue.BASE_URL followed by the record's coupon_img path.
		bpUtils.display(holder.itemImg, ConnectionValue.BASE_URL+myStore.getCoupon_img());
		holder.itemTitle.setText(myStore.getCoupon_name());
		holder.itemDesc.setText(myStore.getCoupon_sum());
		// A belong_id of "1" selects cuxiao_icon and anything else youhuiquan_icon; setting the
		// icon in both branches keeps recycled rows from showing a stale one.
		if (myStore.getBelong_id().equals("1")) {
			holder.belongId.setImageResource(R.drawable.cuxiao_icon);
		}else {
			holder.belongId.setImageResource(R.drawable.youhuiquan_icon);
		}
		
		return convertView;
	}
	
	private class ViewHolder {
		ImageView itemImg;
		TextView itemTitle;
		TextView itemDesc;
		ImageView belongId;
	}
}
