/*
 * Parses two home-screen JSON responses. analysisIndexArr turns the "couponlist" array into
 * Discovery_ArrItem entries inside a Discovery_ArrInfoVo, reading the same eleven fields as
 * DiscoveryAnalysis but no paging values. analysisTopImg builds an IndexTopImg from maxpage,
 * curpage and a "newslist" of news entries. Each method stores the code, fills data only on "200"
 * and otherwise keeps the message; strict getters make any missing key throw JSONException.
 */
package com.obribex.UUClient.analysis;

import com.obribex.UUClient.vo.Discovery_ArrInfoVo;
import com.obribex.UUClient.vo.Discovery_ArrItem;
import com.obribex.UUClient.vo.IndexTopImg;
import com.obribex.UUClient.vo.IndexTopImg_Newslist;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexAnalysis {
	/**
	 * Reuses the discovery result type but leaves maxpage, curpage and maxid unset, so code paging
	 * through this result cannot rely on them.
	 */
	public Discovery_ArrInfoVo analysisIndexArr(String jsonStr) throws JSONException{
		Discovery_ArrInfoVo arrInfoVo = new Discovery_ArrInfoVo();
		JSONObject jsonObj = new JSONObject(jsonStr);
		String code = jsonObj.getString("code");
		arrInfoVo.setCode(code);
		if("200".equals(code)){
			JSONObject dataObj = jsonObj.getJSONObject("data");
			JSONArray couponlist = dataObj.getJSONArray("couponlist");
			ArrayList<Discovery_ArrItem> itemArr = new ArrayList<Discovery_ArrItem>();
			// One Discovery_ArrItem per JSON entry, in server order; every value, distance and
			// price included, is kept as the string getString returns.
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
			String message = jsonObj.getString("message");
			arrInfoVo.setMessage(message);
		}
		return arrInfoVo;
	}
	/**
	 * Reads the paged news list; each entry keeps id, title, date, image path, summary and url as
	 * strings.
	 */
	public IndexTopImg analysisTopImg(String jsonStr) throws JSONException{
		IndexTopImg topImg = new IndexTopImg();
		JSONObject jsonObj = new JSONObject(jsonStr);
		String code = jsonObj.getString("code");
		topImg.setCode(code);
		if("200".equals(code)){
			JSONObject dataObj = jsonObj.getJSONObject("data");
			// Paging is read before the list, so a missing "maxpage" or "curpage" throws before
			// any news entries are built.
			String maxpage = dataObj.getString("maxpage");
			topImg.setMaxpage(maxpage);
			String curpage = dataObj.getString("curpage");
			topImg.setCurpage(curpage);
			ArrayList<IndexTopImg_Newslist> newslist = new ArrayList<IndexTopImg_Newslist>();
			JSONArray newsListObj = dataObj.getJSONArray("newslist");
			for(int i = 0 ,  length = newsListObj.length() ; i<length ; i++){
				JSONObject itemObj = newsListObj.getJSONObject(i);
				IndexTopImg_Newslist item = new IndexTopImg_Newslist();
				String news_id = itemObj.getString("news_id");
				String news_title = itemObj.getString("news_title");
				String news_date = itemObj.getString("news_date");
				String news_img = itemObj.getString("news_img");
				String news_sum = itemObj.getString("news_sum");
				String url = itemObj.getString("url");
				item.setNews_id(news_id);
				item.setNews_title(news_title);
				item.setNews_date(news_date);
				item.setNews_img(news_img);
				item.setNews_sum(news_sum);
				item.setUrl(url);
				newslist.add(item);
			}
			topImg.setNewslist(newslist);
		}else{
			// On a non-200 code only "message" is read; the news list and paging stay at
			// IndexTopImg's defaults.
			String message = jsonObj.getString("message");
			topImg.setMessage(message);
		}
		return topImg;
	}
}
