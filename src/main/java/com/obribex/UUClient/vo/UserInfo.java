/*
 * Carries one member's eight text fields as a plain bean: each getter returns what its setter
 * stored, with no checks or conversion, so a field reads null until it is set.
 */
package com.obribex.UUClient.vo;

/**
 * The logged-in member as PreferencesConfig saves it.
 */
public class UserInfo {

	/**
	 * AppTest.loggedIn fills only mem_seq, mem_name, mem_phone and mem_img before saving, so
	 * mem_id, mem_mail, mem_slogan and device_token stay null on that path.
	 */
	private String mem_seq,mem_id,mem_name,mem_phone,mem_mail,mem_img,mem_slogan,device_token;

	public String getMem_seq() {
		return mem_seq;
	}

	public void setMem_seq(String mem_seq) {
		this.mem_seq = mem_seq;
	}

	public String getMem_id() {
		return mem_id;
	}

	public void setMem_id(String mem_id) {
		this.mem_id = mem_id;
	}

	public String getMem_name() {
		return mem_name;
	}

	public void setMem_name(String mem_name) {
		this.mem_name = mem_name;
	}

	public String getMem_phone() {
		return mem_phone;
	}

	public void setMem_phone(String mem_phone) {
		this.mem_phone = mem_phone;
	}

	public String getMem_mail() {
		return mem_mail;
	}

	public void setMem_mail(String mem_mail) {
		this.mem_mail = mem_mail;
	}

	public String getMem_img() {
		return mem_img;
	}

	public void setMem_img(String mem_img) {
		this.mem_img = mem_img;
	}

	public String getMem_slogan() {
		return mem_slogan;
	}

	public void setMem_slogan(String mem_slogan) {
		this.mem_slogan = mem_slogan;
	}

	public String getDevice_token() {
		return device_token;
	}

	public void setDevice_token(String device_token) {
		this.device_token = device_token;
	}

}
