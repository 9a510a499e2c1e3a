/*
 * Holds the collected-coupons response: code, message and count as strings, plus the list of
 * MyStoreListVo entries.
 */
package com.obribex.UUClient.vo;

import java.util.ArrayList;

/**
 * Collected coupons response; count is kept as a string.
 */
public class MyStoreVo {

	/**
	 * count stays text, so any numeric use must parse it and handle null.
	 */
	private String code,message,count;
	private ArrayList<MyStoreListVo> myStoreArr;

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

	public ArrayList<MyStoreListVo> getMyStoreArr() {
		return myStoreArr;
	}

	public void setMyStoreArr(ArrayList<MyStoreListVo> myStoreArr) {
		this.myStoreArr = myStoreArr;
	}

}
