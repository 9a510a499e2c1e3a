/*
 * Describes one merchant record in the attention list with ten String fields: id, name, logo,
 * slogan, address, description, mer_onsale, contact and two phone numbers. Each field has a plain
 * getter and setter with no checks, so values come back exactly as set, null included.
 */
package com.obribex.UUClient.vo;

public class MyAttentionListVo {

	private String mer_id,mer_name,mer_logo,mer_slogan,mer_addr,mer_desc,
	mer_onsale,mer_contact,mer_tel,mer_phone;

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

	public String getMer_slogan() {
		return mer_slogan;
	}

	public void setMer_slogan(String mer_slogan) {
		this.mer_slogan = mer_slogan;
	}

	public String getMer_addr() {
		return mer_addr;
	}

	public void setMer_addr(String mer_addr) {
		this.mer_addr = mer_addr;
	}

	public String getMer_desc() {
		return mer_desc;
	}

	public void setMer_desc(String mer_desc) {
		this.mer_desc = mer_desc;
	}

	public String getMer_onsale() {
		return mer_onsale;
	}

	public void setMer_onsale(String mer_onsale) {
		this.mer_onsale = mer_onsale;
	}

	public String getMer_contact() {
		return mer_contact;
	}

	public void setMer_contact(String mer_contact) {
		this.mer_contact = mer_contact;
	}

	/**
	 * mer_tel and mer_phone are separate fields. Nothing here merges them, so display code must
	 * choose between them when only one is filled.
	 */
	public String getMer_tel() {
		return mer_tel;
	}

	public void setMer_tel(String mer_tel) {
		this.mer_tel = mer_tel;
	}

	public String getMer_phone() {
		return mer_phone;
	}

	public void setMer_phone(String mer_phone) {
		this.mer_phone = mer_phone;
	}
	
}
