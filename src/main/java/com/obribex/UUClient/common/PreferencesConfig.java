/*
 * Wraps the private UserInfo preferences file, which holds the logged-in member's fields and the
 * last known coordinates. saveUserInfo writes all eight member fields together, and the saveUpdate
 * methods change single fields after edits. saveLatLng stores the position, and clearUserInfo
 * blanks the member fields. Every writer calls commit, so the write is done before the method
 * returns. IndexFragment opens the same file by name and reads it with these key constants.
 */
package com.obribex.UUClient.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.obribex.UUClient.vo.UserInfo;

public class PreferencesConfig {
	public static final String PREFERENCE_FILENAME = "UserInfo";// 用户信息本地文件名
	
	public static final String PREFERENCE_MEM_SEQ = "mem_seq";
	public static final String PREFERENCE_MEM_ID = "mem_id";
	public static final String PREFERENCE_MEM_NAME = "mem_name";
	public static final String PREFERENCE_MEM_PHONE = "mem_phone";
	public static final String PREFERENCE_MEM_MAIL = "mem_mail";
	public static final String PREFERENCE_MEM_IMG = "mem_img";
	public static final String PREFERENCE_MEM_SLOGAN = "mem_slogan";
	public static final String PREFERENCE_DEVICE_TOKEN = "device_token";
	
	
	
	public static final String PREFERENCE_LNG = "user_lng";
	public static final String PREFERENCE_LAT = "user_lat";

	/**
	 * Opened once in the constructor; every instance method edits through this handle.
	 */
	private SharedPreferences shared;

	public PreferencesConfig(Context context) {
		shared = context.getSharedPreferences(PREFERENCE_FILENAME, Context.MODE_PRIVATE);
	}

	/**
	 * 保存用户信息
	 * 
	 * @param userInfo
	 */
	public void saveUserInfo(UserInfo userInfo) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(PREFERENCE_MEM_SEQ, userInfo.getMem_seq());
		editor.putString(PREFERENCE_MEM_ID, userInfo.getMem_id());
		editor.putString(PREFERENCE_MEM_NAME, userInfo.getMem_name());
		editor.putString(PREFERENCE_MEM_PHONE, userInfo.getMem_phone());
		editor.putString(PREFERENCE_MEM_MAIL, userInfo.getMem_mail());
		editor.putString(PREFERENCE_MEM_IMG, userInfo.getMem_img());
		editor.putString(PREFERENCE_MEM_SLOGAN, userInfo.getMem_slogan());
		editor.putString(PREFERENCE_DEVICE_TOKEN, userInfo.getDevice_token());
		// The eight values become visible together at commit, so a reader never sees a half-saved
		// member.
		editor.commit();
	}
	/**
	 * 修改用户昵称
	 * @param sn
	 */
	public void saveUpdateSn(String sn) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(PREFERENCE_MEM_NAME, sn);
		editor.commit();
	}
	/**
	 * 修改用户邮箱
	 * @param mail
	 */
	public void saveUpdateMail(String mail) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(PREFERENCE_MEM_MAIL, mail);
		editor.commit();
	}
	/**
	 * 修改用户手机号
	 * @param phone
	 */
	public void saveUpdatePhone(String phone) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(PREFERENCE_MEM_PHONE, phone);
		editor.commit();
	}
	/**
	 * 修改用户头像
	 * @param Img
	 */
	public void saveUpdateUserLogo (String Img) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(PREFERENCE_MEM_IMG, Img);
		editor.commit();
	}
	
	
	/**
	 * 保存地理位置
	 * @param lat
	 * @param lng
	 */
	public void saveLatLng(String lat,String lng) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(PREFERENCE_LAT, lat);
		editor.putString(PREFERENCE_LNG, lng);
		// Coordinates are stored as strings, and IndexFragment parses them with Double.parseDouble
		// or sends them unchanged as request parameters.
		editor.commit();
	}

	/**
	 * 清空用户数据
	 * 
	 * @param mContext
	 */
	public static void clearUserInfo(Context mContext) {
		// Static, so callers need only a Context and no PreferencesConfig instance.
		SharedPreferences shared = mContext.getSharedPreferences(
				PREFERENCE_FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		// Keys are overwritten with empty strings rather than removed, and the saved coordinates
		// are left in place.
		editor.putString(PREFERENCE_MEM_SEQ, "");
		editor.putString(PREFERENCE_MEM_ID, "");
		editor.putString(PREFERENCE_MEM_NAME, "");
		editor.putString(PREFERENCE_MEM_PHONE, "");
		editor.putString(PREFERENCE_MEM_MAIL, "");
		editor.putString(PREFERENCE_MEM_IMG, "");
		editor.putString(PREFERENCE_MEM_SLOGAN, "");
		editor.putString(PREFERENCE_DEVICE_TOKEN, "");
		editor.commit();
		
	}
}
