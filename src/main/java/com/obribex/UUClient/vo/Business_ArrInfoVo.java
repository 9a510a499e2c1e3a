/*
 * Holds one page of a merchant-listing response: a status code and message, the paging values
 * maxpage, curpage and maxid, and the item list. The paging values are strings, so a caller
 * comparing pages must parse them first. Fields start null, and the setter keeps the passed list
 * reference.
 */
package com.obribex.UUClient.vo;

import java.util.ArrayList;

public class Business_ArrInfoVo {

	private String code,message,maxpage,curpage,maxid;
	
	private ArrayList<Business_ArrItem> itemArr;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMaxpage() {
		return maxpage;
	}

	public void setMaxpage(String maxpage) {
		this.maxpage = maxpage;
	}

	public String getCurpage() {
		return curpage;
	}

	public void setCurpage(String curpage) {
		this.curpage = curpage;
	}

	public String getMaxid() {
		return maxid;
	}

	public void setMaxid(String maxid) {
		this.maxid = maxid;
	}

	public ArrayList<Business_ArrItem> getItemArr() {
		return itemArr;
	}

	public void setItemArr(ArrayList<Business_ArrItem> itemArr) {
		this.itemArr = itemArr;
	}
	
}
