/*
 * Turns the JSON reply of the favourites request into a MyStoreVo. The code field is always
 * copied. Only a "200" code leads to reading the count and the couponlist array into MyStoreListVo
 * items; any other code copies the message instead.
 */
package com.obribex.UUClient.analysis;

import com.obribex.UUClient.vo.MyStoreListVo;
import com.obribex.UUClient.vo.MyStoreVo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyStoreAnalysis {
	/**
	 * 解析我的收藏
	 * @throws JSONException 
	 */
	public MyStoreVo analysisMyStore(String json) throws JSONException{
		MyStoreVo myStore = new MyStoreVo();
		JSONObject jsonObj = new JSONObject(json);
		// getString throws JSONException when a key is missing, so a reply without a code, or an
		// item missing any of its nine fields, yields no result at all.
		String code = jsonObj.getString("code");
		myStore.setCode(code);
		if("200".equals(code)){
			JSONObject dataObj = jsonObj.getJSONObject("data");
			myStore.setCount(dataObj.getString("count"));
			JSONArray couponlistArrObj = dataObj.getJSONArray("couponlist");
			ArrayList<MyStoreListVo> myStoreArr = new ArrayList<MyStoreListVo>();
			// Items keep the server's order, and an empty couponlist gives an empty list rather
			// than null.
			for(int i = 0;i<couponlistArrObj.length();i++){
				JSONObject itemObj = couponlistArrObj.getJSONObject(i);
				MyStoreListVo item = new MyStoreListVo();
				item.setCoupon_id(itemObj.getString("coupon_id"));
				item.setCoupon_name(itemObj.getString("coupon_name"));
				item.setCoupon_sum(itemObj.getString("coupon_sum"));
				item.setCoupon_img(itemObj.getString("coupon_img"));
				item.setCoupon_price(itemObj.getString("coupon_price"));
				item.setCoupon_num(itemObj.getString("coupon_num"));
				item.setBelong_id(itemObj.getString("belong_id"));
				item.setMer_name(itemObj.getString("mer_name"));
				item.setUrl(itemObj.getString("url"));
				myStoreArr.add(item);
			}
			myStore.setMyStoreArr(myStoreArr);
			return myStore;
		}else{
			// On a non-200 reply the count and list stay unset, so callers must check the code
			// before reading them.
			myStore.setMessage(jsonObj.getString("message"));
			return myStore;
		}
	}
}
