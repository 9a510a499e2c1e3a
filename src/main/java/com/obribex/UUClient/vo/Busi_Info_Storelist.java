/*
 * Holds one store of a merchant as plain strings, filled through setters and read through getters.
 * Nothing is parsed or checked here, so distance and store_location keep whatever text form they
 * arrived in.
 */
package com.obribex.UUClient.vo;

/**
 * One store of a merchant; store_location is "lat,lng".
 */
public class Busi_Info_Storelist {

	/**
	 * All seven fields stay null until their setter runs, so callers must expect null for any
	 * value the source omitted.
	 */
	private String store_id,store_name,store_tel,store_phone,store_addr,distance,store_location;

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getStore_name() {
		return store_name;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public String getStore_tel() {
		return store_tel;
	}

	public void setStore_tel(String store_tel) {
		this.store_tel = store_tel;
	}

	public String getStore_phone() {
		return store_phone;
	}

	public void setStore_phone(String store_phone) {
		this.store_phone = store_phone;
	}

	public String getStore_addr() {
		return store_addr;
	}

	public void setStore_addr(String store_addr) {
		this.store_addr = store_addr;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getStore_location() {
		return store_location;
	}

	public void setStore_location(String store_location) {
		this.store_location = store_location;
	}

}
