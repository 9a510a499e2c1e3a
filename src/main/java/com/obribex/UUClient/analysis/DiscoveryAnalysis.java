/*
 * Parses two discovery JSON responses. screenAnalysis reads the filter screen: "list" and
 * "arealist" share a two-level shape, each entry an id and name with a nested "typelist" of
 * id/name pairs, and both map into Discovery_ScreenVo_List objects. "orderlist" is flat and
 * becomes a list of HashMaps. infoArrAnalysis reads a paged coupon list with its maxpage, curpage
 * and maxid strings. Both methods store the response code first, fill data only when it equals
 * "200", and otherwise keep just the message.
 */
package com.obribex.UUClient.analysis;

import com.obribex.UUClient.vo.Discovery_ArrInfoVo;
import com.obribex.UUClient.vo.Discovery_ArrItem;
import com.obribex.UUClient.vo.Discovery_ScreenVo;
import com.obribex.UUClient.vo.Discovery_ScreenVo_List;
import com.obribex.UUClient.vo.Discovery_ScreenVo_List_typelist;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscoveryAnalysis {
	/**
	 * Each level keeps server order; for example "list":
	 * [{"id":"1","name":"Food","typelist":[{"id":"11","name":"Cafe"}]}] becomes one
	 * Discovery_ScreenVo_List with id "1" holding one typelist item with id "11".
	 */
	@SuppressWarnings("unchecked")
	public Discovery_ScreenVo screenAnalysis(String jsonStr) throws JSONException{
		Discovery_ScreenVo screenVo = new Discovery_ScreenVo();
		JSONObject jsonObj = new JSONObject(jsonStr);
		String code = jsonObj.getString("code");
		screenVo.setCode(code);
		if("200".equals(code)){
			JSONObject dataObj = jsonObj.getJSONObject("data");
			JSONArray listJsonArr = dataObj.getJSONArray("list");
			ArrayList<Discovery_ScreenVo_List> listArr = new ArrayList<Discovery_ScreenVo_List>();
			for(int i = 0 , length1 = listJsonArr.length() ; i<length1 ; i++){
				JSONObject listItem = listJsonArr.getJSONObject(i);
				Discovery_ScreenVo_List list = new Discovery_ScreenVo_List();
				String listId = listItem.getString("id");
				String listName = listItem.getString("name");
				list.setId(listId);
				list.setName(listName);
				JSONArray typelistJsonArr = listItem.getJSONArray("typelist");
				ArrayList<Discovery_ScreenVo_List_typelist> typelist = new ArrayList<Discovery_ScreenVo_List_typelist>();
				// The inner loop builds this entry's sub-types; an empty "typelist" gives an empty
				// list rather than null.
				for(int j = 0 , length2 = typelistJsonArr.length(); j<length2 ; j++){
					JSONObject typelistJsonItem = typelistJsonArr.getJSONObject(j);
					Discovery_ScreenVo_List_typelist typelistItem = new Discovery_ScreenVo_List_typelist();
					String id = typelistJsonItem.getString("id");
					String name = typelistJsonItem.getString("name");
					typelistItem.setId(id);
					typelistItem.setName(name);
					typelist.add(typelistItem);
				}
				list.setTypelist(typelist);
				listArr.add(list);
			}
			screenVo.setListArr(listArr);
			// The same parsing is repeated here for area filters, so a change to the entry format
			// has to be made in both loops.
			JSONArray arealistJsonArr = dataObj.getJSONArray("arealist");
			ArrayList<Discovery_ScreenVo_List> arealistArr = new ArrayList<Discovery_ScreenVo_List>();
			for(int i = 0 , length1 = arealistJsonArr.length() ; i<length1 ; i++){
				JSONObject listItem = arealistJsonArr.getJSONObject(i);
				Discovery_ScreenVo_List list = new Discovery_ScreenVo_List();
				String listId = listItem.getString("id");
				String listName = listItem.getString("name");
				list.setId(listId);
				list.setName(listName);
				JSONArray typelistJsonArr = listItem.getJSONArray("typelist");
				ArrayList<Discovery_ScreenVo_List_typelist> typelist = new ArrayList<Discovery_ScreenVo_List_typelist>();
				for(int j = 0 , length2 = typelistJsonArr.length(); j<length2 ; j++){
					JSONObject typelistJsonItem = typelistJsonArr.getJSONObject(j);
					Discovery_ScreenVo_List_typelist typelistItem = new Discovery_ScreenVo_List_typelist();
					String id = typelistJsonItem.getString("id");
					String name = typelistJsonItem.getString("name");
					typelistItem.setId(id);
					typelistItem.setName(name);
					typelist.add(typelistItem);
				}
				list.setTypelist(typelist);
				arealistArr.add(list);
			}
			screenVo.setArealistArr(arealistArr);
			// Sort options carry no sub-types, so each becomes a HashMap with exactly the keys
			// "id" and "name" instead of a Vo.
			JSONArray orderlistJson = dataObj.getJSONArray("orderlist");
			ArrayList<HashMap<String, String>> orderlistArr = new ArrayList<HashMap<String,String>>();
			for(int i = 0 , length3 = orderlistJson.length(); i<length3 ; i++){
				JSONObject orderJsonItem = orderlistJson.getJSONObject(i);
				HashMap<String, String> item = new HashMap<String,String>();
				item.put("id", orderJsonItem.getString("id"));
				item.put("name", orderJsonItem.getString("name"));
				orderlistArr.add(item);
			}
			screenVo.setOrderlistArr(orderlistArr);
		}else{
			String message = jsonObj.getString("message");
			screenVo.setMessage(message);
		}
		return screenVo;
	}
	/**
	 * Reads paging values and coupon entries; IndexAnalysis.analysisIndexArr parses the same
	 * eleven coupon fields into the shared Discovery_ArrItem.
	 */
	public Discovery_ArrInfoVo infoArrAnalysis(String jsonStr) throws JSONException{
		Discovery_ArrInfoVo arrInfoVo = new Discovery_ArrInfoVo();
		JSONObject jsonObj = new JSONObject(jsonStr);
		String code = jsonObj.getString("code");
		arrInfoVo.setCode(code);
		if("200".equals(code)){
			JSONObject dataObj = jsonObj.getJSONObject("data");
			// maxpage, curpage and maxid are kept as strings; a missing one throws JSONException
			// before any coupons are read.
			String maxpage = dataObj.getString("maxpage");
			arrInfoVo.setMaxpage(maxpage);
			String curpage = dataObj.getString("curpage");
			arrInfoVo.setCurpage(curpage);
			String maxid = dataObj.getString("maxid");
			arrInfoVo.setMaxid(maxid);
			JSONArray couponlist = dataObj.getJSONArray("couponlist");
			ArrayList<Discovery_ArrItem> itemArr = new ArrayList<Discovery_ArrItem>();
			// Each entry becomes one Discovery_ArrItem, appended in server order with every field
			// as a string.
			for(int i = 0 ,length= couponlist.length(); i<length; i++){
				JSONObject itemObj = couponlist.getJSONObject(i);
				Discovery_ArrItem item = new Discovery_ArrItem();
				String coupon_id = itemObj.getString("coupon_id");
				String coupon_name = itemObj.getString("coupon_name");
				String coupon_sum = itemObj.getString("coupon_sum");
				String coupon_img = itemObj.getString("coupon_img");
				String coupon_price = itemObj.getString("coupon_price");
				String coupon_type = itemObj.getString("coupon_type");
				String type_name = itemObj.getString("type_name");
				String belong_id = itemObj.getString("belong_id");
				String mer_name = itemObj.getString("mer_name");
				String distance = itemObj.getString("distance");
				String url = itemObj.getString("url");
				item.setCoupon_id(coupon_id);
				item.setCoupon_name(coupon_name);
				item.setCoupon_sum(coupon_sum);
				item.setCoupon_img(coupon_img);
				item.setCoupon_price(coupon_price);
				item.setCoupon_type(coupon_type);
				item.setType_name(type_name);
				item.setBelong_id(belong_id);
				item.setMer_name(mer_name);
				item.setDistance(distance);
				item.setUrl(url);
				itemArr.add(item);
			}
			arrInfoVo.setItemArr(itemArr);
		}else{
			// Only "message" is read on failure, so paging values and the item list stay at the
			// Vo's defaults.
			String message = jsonObj.getString("message");
			arrInfoVo.setMessage(message);
		}
		return arrInfoVo;
	}
}
