/*
 * Parses a merchant's coupon-list JSON response into a Busi_YouhuiVo. The code is stored first. A
 * "200" code fills one Busi_Youhui_Couponlist per "couponlist" entry with its ten string fields,
 * and any other code stores only the message. All values are copied as strings with no conversion
 * or validation, and an absent key throws JSONException out of the method.
 */
package com.obribex.UUClient.analysis;

import com.obribex.UUClient.vo.Busi_YouhuiVo;
import com.obribex.UUClient.vo.Busi_Youhui_Couponlist;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Busi_YouhuiAnalysis {
	public Busi_YouhuiVo analysisYouHui(String jsonStr) throws JSONException{
		Busi_YouhuiVo youhui = new Busi_YouhuiVo();
		JSONObject jsonObj = new JSONObject(jsonStr);
		String code = jsonObj.getString("code");
		youhui.setCode(code);
		if("200".equals(code)){
			JSONObject data = jsonObj.getJSONObject("data");
			ArrayList<Busi_Youhui_Couponlist> couponlistArr = new ArrayList<Busi_Youhui_Couponlist>();
			JSONArray dataArr = data.getJSONArray("couponlist");
			for(int i = 0 , length = dataArr.length() ; i<length ; i++){
				JSONObject item = dataArr.getJSONObject(i);
				Busi_Youhui_Couponlist couponlist = new Busi_Youhui_Couponlist();
				String coupon_id = item.getString("coupon_id");
				String coupon_name = item.getString("coupon_name");
				String coupon_sum = item.getString("coupon_sum");
				String coupon_img = item.getString("coupon_img");
				String coupon_price = item.getString("coupon_price");
				String coupon_num = item.getString("coupon_num");
				String belong_id = item.getString("belong_id");
				String is_atten = item.getString("is_atten");
				String coupon_status = item.getString("coupon_status");				
				String url = item.getString("url");
				couponlist.setCoupon_id(coupon_id);
				couponlist.setCoupon_name(coupon_name);
				couponlist.setCoupon_sum(coupon_sum);
				couponlist.setCoupon_img(coupon_img);
				couponlist.setCoupon_price(coupon_price);
				couponlist.setCoupon_num(coupon_num);
				couponlist.setBelong_id(belong_id);
				couponlist.setIs_atten(is_atten);
				couponlist.setCoupon_status(coupon_status);
				couponlist.setUrl(url);
				couponlistArr.add(couponlist);
			}
			// An empty "couponlist" still yields an empty list here, not null, so callers on the
			// success path can iterate without a null check.
			youhui.setCouponlistArr(couponlistArr);
		}else{
			// On failure only "message" is read; the coupon list stays at the Vo's default.
			String message = jsonObj.getString("message");
			youhui.setMessage(message);
		}
		return youhui;
	}
}
