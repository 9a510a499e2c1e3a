/*
 * Holds one merchant-detail response: a code and message, the merchant's slogan, phone and
 * description, a list of image addresses and a list of store records. It has only getters and
 * setters. Each setter keeps the list reference it is given, and every field is null until set.
 */
package com.obribex.UUClient.vo;

import java.util.ArrayList;

public class Busi_InfoVo {

	private String code,message,mer_slogan,mer_phone,mer_desc;
	
	private ArrayList<String> imgsArr;//(1:图片地址)
	private ArrayList<Busi_Info_Storelist> storelistArr;//(4:商家门店信息)
	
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
	public String getMer_slogan() {
		return mer_slogan;
	}
	public void setMer_slogan(String mer_slogan) {
		this.mer_slogan = mer_slogan;
	}
	public String getMer_phone() {
		return mer_phone;
	}
	public void setMer_phone(String mer_phone) {
		this.mer_phone = mer_phone;
	}
	public String getMer_desc() {
		return mer_desc;
	}
	public void setMer_desc(String mer_desc) {
		this.mer_desc = mer_desc;
	}
	public ArrayList<String> getImgsArr() {
		return imgsArr;
	}
	public void setImgsArr(ArrayList<String> imgsArr) {
		this.imgsArr = imgsArr;
	}
	public ArrayList<Busi_Info_Storelist> getStorelistArr() {
		return storelistArr;
	}
	public void setStorelistArr(ArrayList<Busi_Info_Storelist> storelistArr) {
		this.storelistArr = storelistArr;
	}
	
}
