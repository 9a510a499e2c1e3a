/*
 * Holds the filter options for the discovery screen: a status code and message, and two lists of
 * Discovery_ScreenVo_List entries, one for industries (listArr) and one for areas (arealistArr).
 * Order options are kept separately as a list of string maps. All fields are plain accessors
 * starting at null.
 */
package com.obribex.UUClient.vo;

import java.util.ArrayList;
import java.util.HashMap;

public class Discovery_ScreenVo {
	
	private String code,message;
	
	private ArrayList<Discovery_ScreenVo_List> listArr;//(A:所有行业数据)
	private ArrayList<Discovery_ScreenVo_List> arealistArr;//(B:所有地址信息)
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
	public ArrayList<Discovery_ScreenVo_List> getListArr() {
		return listArr;
	}
	public void setListArr(ArrayList<Discovery_ScreenVo_List> listArr) {
		this.listArr = listArr;
	}
	public ArrayList<Discovery_ScreenVo_List> getArealistArr() {
		return arealistArr;
	}
	public void setArealistArr(ArrayList<Discovery_ScreenVo_List> arealistArr) {
		this.arealistArr = arealistArr;
	}
	/**
	 * Unlike the other two lists, order options have no typed class. Each entry is a raw key/value
	 * map, so its keys are whatever the code that fills it puts in.
	 */
	private ArrayList<HashMap<String, String>> orderlistArr;

	public ArrayList<HashMap<String, String>> getOrderlistArr() {
		return orderlistArr;
	}
	public void setOrderlistArr(ArrayList<HashMap<String, String>> orderlistArr) {
		this.orderlistArr = orderlistArr;
	}
	
}
