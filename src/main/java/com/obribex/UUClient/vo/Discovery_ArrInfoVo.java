/*
 * Holds one page of a discovery-listing response, shaped like the merchant page: a code, a
 * message, maxpage, curpage and maxid as strings, and a list of Discovery_ArrItem. Nothing is
 * parsed or defaulted, so any field can be null.
 */
package com.obribex.UUClient.vo;

import java.util.ArrayList;

public class Discovery_ArrInfoVo {

	private String code,message,maxpage,curpage,maxid;
	
	private ArrayList<Discovery_ArrItem> itemArr;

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

	public ArrayList<Discovery_ArrItem> getItemArr() {
		return itemArr;
	}

	public void setItemArr(ArrayList<Discovery_ArrItem> itemArr) {
		this.itemArr = itemArr;
	}
	
}
