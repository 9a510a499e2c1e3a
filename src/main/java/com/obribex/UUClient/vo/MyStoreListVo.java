/*
 * Describes one coupon in the my-store list. It has the coupon fields of Busi_Youhui_Couponlist
 * (id, name, sum, image, price, coupon_num, belong_id, url) plus the merchant's name, but not
 * is_atten or coupon_status. All nine fields are Strings with plain accessors, and each starts
 * null.
 */
package com.obribex.UUClient.vo;

public class MyStoreListVo {

	private String coupon_id,coupon_name,coupon_sum,coupon_img,coupon_price,coupon_num,belong_id,mer_name,url;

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
	 * mer_name travels with each coupon, so a list of these can show the owning merchant without a
	 * separate lookup by belong_id.
	 */
	public String getMer_name() {
		return mer_name;
	}

	public void setMer_name(String mer_name) {
		this.mer_name = mer_name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
}
