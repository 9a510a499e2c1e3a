/*
 * Holds one coupon entry along with its merchant's name, distance, type name, belong_id and a url.
 * Values go in and out through plain setters and getters with no conversion. coupon_price,
 * coupon_sum and distance therefore stay text, and any arithmetic or sorting on them needs parsing
 * by the caller. A field the server omitted stays null.
 */
package com.obribex.UUClient.vo;

/**
 * One coupon of the home or discovery list; every field is kept as the string the server sent.
 */
public class Discovery_ArrItem {

	/**
	 * Eleven string fields in one declaration. coupon_img and url are returned exactly as set,
	 * with no base address added here.
	 */
	private String coupon_id,coupon_name,coupon_sum,coupon_img,coupon_price,coupon_type,type_name,belong_id,mer_name,distance,url;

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

	public String getCoupon_type() {
		return coupon_type;
	}

	public void setCoupon_type(String coupon_type) {
		this.coupon_type = coupon_type;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getBelong_id() {
		return belong_id;
	}

	public void setBelong_id(String belong_id) {
		this.belong_id = belong_id;
	}

	public String getMer_name() {
		return mer_name;
	}

	public void setMer_name(String mer_name) {
		this.mer_name = mer_name;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
