package com.obribex.UUClient.vo;

import java.util.ArrayList;

/**
 * A merchant's coupon list response.
 */
public class Busi_YouhuiVo {

	private String code,message;
	private ArrayList<Busi_Youhui_Couponlist> coupinlistArr;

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

	public ArrayList<Busi_Youhui_Couponlist> getCoupinlistArr() {
		return coupinlistArr;
	}

	public void setCoupinlistArr(ArrayList<Busi_Youhui_Couponlist> coupinlistArr) {
		this.coupinlistArr = coupinlistArr;
	}

}
