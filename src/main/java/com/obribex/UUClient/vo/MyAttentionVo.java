/*
 * Holds the followed-merchants response: code, message and count as strings, and a list of the
 * same item type that MyAttentionAdapter displays.
 */
package com.obribex.UUClient.vo;

import java.util.ArrayList;

/**
 * Followed merchants response; count is kept as a string.
 */
public class MyAttentionVo {

	/**
	 * count is text, so numeric use needs Integer.parseInt, which throws on null or on non-digits.
	 */
	private String code,message,count;
	private ArrayList<MyAttentionListVo> myAttentionList;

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

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public ArrayList<MyAttentionListVo> getMyAttentionList() {
		return myAttentionList;
	}

	public void setMyAttentionList(ArrayList<MyAttentionListVo> myAttentionList) {
		this.myAttentionList = myAttentionList;
	}

}
