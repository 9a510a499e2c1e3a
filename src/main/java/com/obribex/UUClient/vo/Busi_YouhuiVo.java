/*
 * Holds a merchant's coupon list response. The code and message are strings, and the coupon
 * entries are held as a list; each is reached only through its getter and setter, with no checks.
 */
package com.obribex.UUClient.vo;

import java.util.ArrayList;

/**
 * A merchant's coupon list response.
 */
public class Busi_YouhuiVo {

	private String code,message;
	private ArrayList<Busi_Youhui_Couponlist> couponlistArr;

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

	public ArrayList<Busi_Youhui_Couponlist> getCouponlistArr() {
		return couponlistArr;
	}

	public void setCouponlistArr(ArrayList<Busi_Youhui_Couponlist> couponlistArr) {
		this.couponlistArr = couponlistArr;
	}

}
