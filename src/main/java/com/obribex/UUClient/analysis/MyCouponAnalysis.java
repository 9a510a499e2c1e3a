/*
 * Parses the user's own coupon-list JSON into a MyCouponVo. The code is stored first. A "200" code
 * adds a numeric count and one MyCouponListVo per "couponlist" entry, and other codes add the
 * message. Each entry keeps twelve string fields, including start, end and use times and its
 * status.
 */
package com.obribex.UUClient.analysis;

import com.obribex.UUClient.vo.MyCouponListVo;
import com.obribex.UUClient.vo.MyCouponVo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCouponAnalysis {
	public MyCouponVo analysisCoupon(String jsonStr) throws JSONException{
		MyCouponVo couponVo = new MyCouponVo();
		JSONObject jsonObj = new JSONObject(jsonStr);
		String code = jsonObj.getString("code");
		couponVo.setCode(code);
		if("200".equals(code)){
			JSONObject dataObj = jsonObj.getJSONObject("data");
			// Unlike the other parsers, count is read as an int; getInt also accepts a numeric
			// string such as "5" but throws JSONException for a value it cannot convert.
			int count = dataObj.getInt("count");
			couponVo.setCount(count);
			JSONArray couponlistObj = dataObj.getJSONArray("couponlist");
			ArrayList<MyCouponListVo> couponArr = new ArrayList<MyCouponListVo>();
			for(int i = 0, length = couponlistObj.length() ; i<length ;i++){
				JSONObject itemObj = couponlistObj.getJSONObject(i);
				MyCouponListVo item = new MyCouponListVo();
				String coupon_id = itemObj.getString("coupon_id");
				String coupon_name = itemObj.getString("coupon_name");
				String coupon = itemObj.getString("coupon");
				String start_time = itemObj.getString("start_time");
				String end_time = itemObj.getString("end_time");
				String mer_id = itemObj.getString("mer_id");
				String mer_name = itemObj.getString("mer_name");
				String coupon_type = itemObj.getString("coupon_type");
				String coupon_price = itemObj.getString("coupon_price");
				String use_time = itemObj.getString("use_time");
				String coupon_status = itemObj.getString("coupon_status");
				String url = itemObj.getString("url");
				item.setCoupon_id(coupon_id);
				item.setCoupon_name(coupon_name);
				item.setCoupon(coupon);
				item.setStart_time(start_time);
				item.setEnd_time(end_time);
				item.setMer_id(mer_id);
				item.setMer_name(mer_name);
				item.setCoupon_type(coupon_type);
				item.setCoupon_price(coupon_price);
				item.setUse_time(use_time);
				item.setCoupon_status(coupon_status);
				item.setUrl(url);
				couponArr.add(item);
			}
			// The list is set only on success; on other codes the coupon list and count stay at
			// the Vo's defaults.
			couponVo.setCouponArr(couponArr);
		}else{
			String message = jsonObj.getString("message");
			couponVo.setMessage(message);
		}
		return couponVo;
	}
}
