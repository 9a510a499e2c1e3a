/*
 * Plain holder for one merchant entry. Every value, including is_atten and distance, is stored as
 * a string rather than a number or boolean.
 */
package com.obribex.UUClient.vo;

/**
 * One merchant of the merchant list; is_atten is "1" when the member follows it.
 */
public class Business_ArrItem {

	/**
	 * Each field is null until its setter runs. distance is text, so any arithmetic on it must
	 * parse it first.
	 */
	private String mer_id,mer_name,mer_logo,distance,is_atten;

	public String getMer_id() {
		return mer_id;
	}

	public void setMer_id(String mer_id) {
		this.mer_id = mer_id;
	}

	public String getMer_name() {
		return mer_name;
	}

	public void setMer_name(String mer_name) {
		this.mer_name = mer_name;
	}

	public String getMer_logo() {
		return mer_logo;
	}

	public void setMer_logo(String mer_logo) {
		this.mer_logo = mer_logo;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getIs_atten() {
		return is_atten;
	}

	public void setIs_atten(String is_atten) {
		this.is_atten = is_atten;
	}

}
