/*
 * Carries one coupon entry as ten String fields, each with a plain getter and setter. Values that
 * read as amounts or flags, such as coupon_sum, coupon_price, coupon_num, is_atten and
 * coupon_status, stay as text. Callers must parse or compare them as strings and allow for null,
 * since no field is initialized.
 */
package com.obribex.UUClient.vo;

public class Busi_Youhui_Couponlist {
	
	private String coupon_id,coupon_name,coupon_sum,coupon_img,coupon_price,coupon_num,belong_id,is_atten,coupon_status,url;

	public String getCoupon_id() {
		return coupon_id;
	}

	public void setCoupon_id(String coupon_id) {
		this.coupon_id = coupon_id;
	}

	public String getCoupon_name() {
		return coupon_name;
	}

	public void setCoupon_name(String coupon_name) {
		this.coupon_name = coupon_name;
	}

	public String getCoupon_sum() {
		return coupon_sum;
	}

	public void setCoupon_sum(String coupon_sum) {
		this.coupon_sum = coupon_sum;
	}

	public String getCoupon_img() {
		return coupon_img;
	}

	public void setCoupon_img(String coupon_img) {
		this.coupon_img = coupon_img;
	}

	public String getCoupon_price() {
		return coupon_price;
	}

	public void setCoupon_price(String coupon_price) {
		this.coupon_price = coupon_price;
	}

	public String getCoupon_num() {
		return coupon_num;
	}

	public void setCoupon_num(String coupon_num) {
		this.coupon_num = coupon_num;
	}

	public String getBelong_id() {
		return belong_id;
	}

	public void setBelong_id(String belong_id) {
		this.belong_id = belong_id;
	}

	/**
	 * Returned exactly as stored, with no conversion to a boolean.
	 */
	public String getIs_atten() {
		return is_atten;
	}

	public void setIs_atten(String is_atten) {
		this.is_atten = is_atten;
	}

	public String getCoupon_status() {
		return coupon_status;
	}

	public void setCoupon_status(String coupon_status) {
		this.coupon_status = coupon_status;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
}
