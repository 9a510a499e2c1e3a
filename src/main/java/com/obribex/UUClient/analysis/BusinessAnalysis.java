/*
 * Parses a paged merchant-list JSON response into a Business_ArrInfoVo. On code "200" it copies
 * the paging values maxpage, curpage and maxid as strings. It then builds one Business_ArrItem per
 * "merchantlist" entry with id, name, logo, distance and is_atten. On any other code it keeps only
 * the message, and a missing key throws JSONException from the strict getters.
 */
package com.obribex.UUClient.analysis;

import com.obribex.UUClient.vo.Business_ArrInfoVo;
import com.obribex.UUClient.vo.Business_ArrItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessAnalysis {
	public Business_ArrInfoVo analysisBusi(String jsonStr) throws JSONException{
		Business_ArrInfoVo info = new Business_ArrInfoVo();
		JSONObject jsonObj = new JSONObject(jsonStr);
		String code = jsonObj.getString("code");
		info.setCode(code);
		if("200".equals(code)){
			JSONObject dataArr = jsonObj.getJSONObject("data");
			// Paging values stay strings even when the server sends numbers, so callers that
			// compare pages have to parse them first.
			String maxpage = dataArr.getString("maxpage");
			String curpage = dataArr.getString("curpage");
			String maxid = dataArr.getString("maxid");
			info.setMaxpage(maxpage);
			info.setCurpage(curpage);
			info.setMaxid(maxid);
			JSONArray merchantlistJson = dataArr.getJSONArray("merchantlist");
			ArrayList<Business_ArrItem> itemArr = new ArrayList<Business_ArrItem>();
			for(int i = 0 ,  length = merchantlistJson.length() ; i<length ; i++){
				Business_ArrItem item = new Business_ArrItem();
				JSONObject itemJson = merchantlistJson.getJSONObject(i);
				String mer_id = itemJson.getString("mer_id");
				String mer_name = itemJson.getString("mer_name");
				String mer_logo = itemJson.getString("mer_logo");
				String distance = itemJson.getString("distance");
				String is_atten = itemJson.getString("is_atten");
				item.setMer_id(mer_id);
				item.setMer_name(mer_name);
				item.setMer_logo(mer_logo);
				item.setDistance(distance);
				item.setIs_atten(is_atten);
				// Items are appended in server order; an empty "merchantlist" gives an empty list
				// rather than null.
				itemArr.add(item);
			}
			info.setItemArr(itemArr);
		}else{
			String message = jsonObj.getString("message");
			info.setMessage(message);
		}
		return info;
	}
}
