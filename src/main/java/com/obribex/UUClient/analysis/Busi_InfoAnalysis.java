/*
 * Turns a merchant-detail JSON response into a Busi_InfoVo. The response code is always stored. On
 * "200" the slogan, phone and description, the image paths from "imgs" and the store entries from
 * "storelist" are copied over; on any other code only the server's message is kept. Every field is
 * read with a strict getter, so a missing key throws JSONException and no object is returned.
 */
package com.obribex.UUClient.analysis;

import com.obribex.UUClient.vo.Busi_InfoVo;
import com.obribex.UUClient.vo.Busi_Info_Storelist;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Busi_InfoAnalysis {
	@SuppressWarnings("unchecked")
	public Busi_InfoVo analysisBusiInfo(String jsonStr) throws JSONException{
		Busi_InfoVo info = new Busi_InfoVo();
		JSONObject jsonObj = new JSONObject(jsonStr);
		String code = jsonObj.getString("code");
		info.setCode(code);
		// The code is compared as a string; getString also renders a numeric 200 as "200", so both
		// JSON forms reach this branch.
		if("200".equals(code)){
			JSONObject data = jsonObj.getJSONObject("data");
			String mer_slogan = data.getString("mer_slogan");
			String mer_phone = data.getString("mer_phone");
			String mer_desc = data.getString("mer_desc");
			info.setMer_slogan(mer_slogan);
			info.setMer_phone(mer_phone);
			info.setMer_desc(mer_desc);
			JSONArray imagArr = data.getJSONArray("imgs");
			ArrayList<String> imgs = new ArrayList<String>();
			for(int i = 0 , length = imagArr.length(); i<length ; i++){
				JSONObject imgsObj = imagArr.getJSONObject(i);
				// Each "imgs" element is an object whose "img" value is kept as a plain path
				// string, in server order.
				imgs.add(imgsObj.getString("img"));
			}
			info.setImgsArr(imgs);
			JSONArray storelist = data.getJSONArray("storelist");
			ArrayList<Busi_Info_Storelist> storelistArr = new ArrayList<Busi_Info_Storelist>();
			for(int j = 0 , len = storelist.length() ; j<len ; j++){
				JSONObject storlistObj = storelist.getJSONObject(j);
				Busi_Info_Storelist item = new Busi_Info_Storelist();
				String store_id = storlistObj.getString("store_id");
				String store_name = storlistObj.getString("store_name");
				String store_tel = storlistObj.getString("store_tel");
				String store_phone = storlistObj.getString("store_phone");
				String store_addr = storlistObj.getString("store_addr");
				String distance = storlistObj.getString("distance");
				String store_location = storlistObj.getString("store_location");
				item.setStore_id(store_id);
				item.setStore_name(store_name);
				item.setStore_tel(store_tel);
				item.setStore_phone(store_phone);
				item.setStore_addr(store_addr);
				item.setDistance(distance);
				item.setStore_location(store_location);
				storelistArr.add(item);
			}
			info.setStorelistArr(storelistArr);
		}else{
			String message = jsonObj.getString("message");
			info.setMessage(message);
		}
		return info;
	}
}
