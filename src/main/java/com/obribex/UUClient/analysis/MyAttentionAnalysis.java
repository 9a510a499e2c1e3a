/*
 * Parses the user's followed-merchant JSON response into a MyAttentionVo. The code is stored
 * first. A "200" code adds the "count" value and one MyAttentionListVo per "merchantlist" entry
 * with ten merchant fields, and any other code adds only the message. Values are copied as strings
 * in server order, and a missing key throws JSONException.
 */
package com.obribex.UUClient.analysis;

import com.obribex.UUClient.vo.MyAttentionListVo;
import com.obribex.UUClient.vo.MyAttentionVo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAttentionAnalysis {
	public MyAttentionVo analysisAttention(String jsonStr) throws JSONException{
		MyAttentionVo attention = new MyAttentionVo();
		JSONObject jsonObj = new JSONObject(jsonStr);
		String code = jsonObj.getString("code");
		attention.setCode(code);
		if("200".equals(code)){
			JSONObject dataObj = jsonObj.getJSONObject("data");
			// count is kept as the server's string and is not checked against the length of
			// "merchantlist".
			String count = dataObj.getString("count");
			attention.setCount(count);
			JSONArray merchantlistObj = dataObj.getJSONArray("merchantlist");
			ArrayList<MyAttentionListVo> MyAttentionList = new ArrayList<MyAttentionListVo>();
			// An empty "merchantlist" produces an empty list, not null.
			for(int i = 0 , length = merchantlistObj.length() ; i<length ; i++){
				JSONObject itemObj = merchantlistObj.getJSONObject(i);
				MyAttentionListVo item = new MyAttentionListVo();
				String mer_id = itemObj.getString("mer_id");
				String mer_name = itemObj.getString("mer_name");
				String mer_logo = itemObj.getString("mer_logo");
				String mer_slogan = itemObj.getString("mer_slogan");
				String mer_addr = itemObj.getString("mer_addr");
				String mer_desc = itemObj.getString("mer_desc");
				String mer_onsale = itemObj.getString("mer_onsale");
				String mer_contact = itemObj.getString("mer_contact");
				String mer_tel = itemObj.getString("mer_tel");
				String mer_phone = itemObj.getString("mer_phone");
				item.setMer_id(mer_id);
				item.setMer_name(mer_name);
				item.setMer_logo(mer_logo);
				item.setMer_slogan(mer_slogan);
				item.setMer_addr(mer_addr);
				item.setMer_desc(mer_desc);
				item.setMer_onsale(mer_onsale);
				item.setMer_contact(mer_contact);
				item.setMer_tel(mer_tel);
				item.setMer_phone(mer_phone);
				MyAttentionList.add(item);
			}
			attention.setMyAttentionList(MyAttentionList);
		}else{
			// Failure responses must still carry "message", or JSONException is thrown.
			String message = jsonObj.getString("message");
			attention.setMessage(message);
		}
		return attention;
	}
}
