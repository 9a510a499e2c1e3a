/*
 * Lists the user's coupons in item_mycoupon rows, each showing the expiry text, merchant name,
 * value, a status stamp and a use button. getView binds each row from couponArr and attaches a
 * fresh click listener, which opens WebPageActivity with values read from the coupon at that row's
 * position. The coupon_type and coupon_status strings decide how the value is written and which
 * stamp image appears.
 */
package com.obribex.UUClient.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obribex.UUClient.WebPageActivity;
import com.obribex.UUClient.R;
import com.obribex.UUClient.vo.MyCouponListVo;

import java.util.ArrayList;

public class MyCouponAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<MyCouponListVo> couponArr;
	
	public MyCouponAdapter(Context context,ArrayList<MyCouponListVo> couponArr) {
		super();
		this.context = context;
		this.couponArr = couponArr;
	}

	@Override
	public int getCount() {
		return couponArr.size();
	}

	@Override
	public Object getItem(int position) {
		return couponArr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mycoupon, null);
			holder.couponname = (TextView) convertView.findViewById(R.id.couponname);
			holder.businame = (TextView) convertView.findViewById(R.id.businame);
			holder.overtime = (TextView) convertView.findViewById(R.id.overtime);
			holder.tagImg = (ImageView) convertView.findViewById(R.id.tagImg);
			holder.useBtn = (Button) convertView.findViewById(R.id.useBtn);
			holder.couponImg = (ImageView) convertView.findViewById(R.id.couponImg);
			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		MyCouponListVo couponvo = couponArr.get(position);
		
		
		// The end_time string is shown as stored, followed by the suffix " 到期".
		holder.overtime.setText(couponvo.getEnd_time()+" 到期");
		holder.businame.setText(couponvo.getMer_name());
		// coupon_type must be a decimal integer string, since Integer.parseInt throws otherwise.
		Integer type = Integer.parseInt(couponvo.getCoupon_type());
		// Type 8 gets "折" appended to the price and shows couponImg, so a price of "8.5" reads
		// "8.5折". Every other type shows the bare price and hides couponImg with INVISIBLE, which
		// keeps its space in the layout.
		if (type==8) {
			holder.couponname.setText(couponvo.getCoupon_price()+"折");
			holder.couponImg.setVisibility(View.VISIBLE);
		}else {
			holder.couponname.setText(couponvo.getCoupon_price());
			holder.couponImg.setVisibility(View.INVISIBLE);
		}

		// Statuses "0" and "2" each pick their own stamp, and any other value gets yilingqu; the
		// literal-first equals also accepts a null status.
		if ("0".equals(couponvo.getCoupon_status())) {
			holder.tagImg.setImageResource(R.drawable.yiguoqi);
		}else if ("2".equals(couponvo.getCoupon_status())) {
			holder.tagImg.setImageResource(R.drawable.yishiyong);
		}else {
			holder.tagImg.setImageResource(R.drawable.yilingqu);
		}

		
		// The listener is replaced on every bind and captures this call's final position, so a
		// recycled button acts for the row it now shows. It reads couponArr when clicked, not when
		// bound.
		holder.useBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle mBundle = new Bundle();
				// The coupon field is passed as "url" and the merchant name as "title" to
				// WebPageActivity.
				mBundle.putString("url", couponArr.get(position).getCoupon());
				mBundle.putString("title", couponArr.get(position).getMer_name());
				Intent intent = new Intent(context,WebPageActivity.class) ;
				intent.putExtras(mBundle);
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	private class ViewHolder {
		TextView couponname;
		TextView businame;
		TextView overtime;
		ImageView tagImg;
		Button useBtn;
		ImageView couponImg;
	}

}
