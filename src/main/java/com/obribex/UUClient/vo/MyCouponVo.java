/*
 * Holds the member's coupon response: code and message as strings, the count as an int, and the
 * list of coupon entries.
 */
package com.obribex.UUClient.vo;

import java.util.ArrayList;

/**
 * The member's coupons response; unlike the other lists, count is an int.
 */
public class MyCouponVo {

	private String code,message;
	/**
	 * Defaults to 0 when never set, so a zero count can't be told apart from a missing one.
	 */
	private int count;
	private ArrayList<MyCouponListVo> couponArr;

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

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public ArrayList<MyCouponListVo> getCouponArr() {
		return couponArr;
	}

	public void setCouponArr(ArrayList<MyCouponListVo> couponArr) {
		this.couponArr = couponArr;
	}

}
