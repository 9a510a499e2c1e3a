/*
 * Holds a coupon detail response as string fields: the response code and message, and the coupon's
 * name, price, type, end time and status. It also holds the collect flag, the merchant's name and
 * logo path, and the coupon image path. Nothing is converted or validated, so every value stays in
 * the text form the server sent.
 */
package com.obribex.UUClient.vo;

/**
 * Coupon detail response; is_atten is the collect flag of the member.
 */
public class CouponVo {

	/**
	 * All eleven fields share one declaration and stay null until set.
	 */
	private String code,message,coupon_name,coupon_price,coupon_type,end_time,is_atten,coupon_status,mer_name,mer_logo,coupon_img;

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

	public String getCoupon_name() {
		return coupon_name;
	}

	public void setCoupon_name(String coupon_name) {
		this.coupon_name = coupon_name;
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

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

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

	public String getMer_name() {
		return mer_name;
	}

	public void setMer_name(String mer_name) {
		this.mer_name = mer_name;
	}

	public void setMer_logo(String mer_logo) {
		this.mer_logo = mer_logo;
	}

	public String getCoupon_img() {
		return coupon_img;
	}

	public void setCoupon_img(String coupon_img) {
		this.coupon_img = coupon_img;
	}

}
