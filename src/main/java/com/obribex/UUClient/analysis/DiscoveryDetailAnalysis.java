/*
 * Parses one coupon's detail JSON into a CouponVo. The code is always stored. A "200" code copies
 * nine string fields from the "data" object, such as name, price, end time and merchant logo, and
 * any other code stores only the message.
 */
package com.obribex.UUClient.analysis;

import com.obribex.UUClient.vo.CouponVo;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoveryDetailAnalysis {
	public CouponVo analysisDiscDetail(String jsonStr) throws JSONException{
		CouponVo coupon = new CouponVo();
		JSONObject jsonObj = new JSONObject(jsonStr);
		String code = jsonObj.getString("code");
		coupon.setCode(code);
		// Unlike the list parsers, "data" here is a single object with no array; a missing key
		// among the nine throws JSONException and nothing is returned.
		if("200".equals(code)){
			JSONObject dataObj = jsonObj.getJSONObject("data");
			String coupon_name = dataObj.getString("coupon_name");
			String coupon_price = dataObj.getString("coupon_price");
			String coupon_type = dataObj.getString("coupon_type");
			String end_time = dataObj.getString("end_time");
			String is_atten = dataObj.getString("is_atten");
			String coupon_status = dataObj.getString("coupon_status");
			String mer_name = dataObj.getString("mer_name");
			String mer_logo = dataObj.getString("mer_logo");
			String coupon_img = dataObj.getString("coupon_img");
			coupon.setCoupon_name(coupon_name);
			coupon.setCoupon_price(coupon_price);
			coupon.setCoupon_type(coupon_type);
			coupon.setEnd_time(end_time);
			coupon.setIs_atten(is_atten);
			coupon.setCoupon_status(coupon_status);
			coupon.setMer_name(mer_name);
			coupon.setMer_logo(mer_logo);
			coupon.setCoupon_img(coupon_img);
		}else{
			String message = jsonObj.getString("message");
			coupon.setMessage(message);
		}
		return coupon;
	}
}
