/*
 * Holds a paged response of IndexTopImg_Newslist items: a status code, a message, and maxpage and
 * curpage kept as strings. It has only accessors, and every field stays null until its setter
 * runs.
 */
package com.obribex.UUClient.vo;

import java.util.ArrayList;

public class IndexTopImg {
	
	private String code,message,maxpage,curpage;
	private ArrayList<IndexTopImg_Newslist> newslist;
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
	public ArrayList<IndexTopImg_Newslist> getNewslist() {
		return newslist;
	}
	public void setNewslist(ArrayList<IndexTopImg_Newslist> newslist) {
		this.newslist = newslist;
	}
	
}
