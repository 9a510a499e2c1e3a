/*
 * Central table of server endpoints, where every URL is BASE_URL plus a fixed path. The base comes
 * from the uuclient.base_url system property if it is set, otherwise from a built-in default host.
 * PERSONAL_ABOUT_URL ends in an open query key, so callers append the version value straight onto
 * it.
 */
package com.obribex.UUClient.common;

/**
 * Holds constants only and needs no instance; the paths run by screen, from login and registration
 * through discovery and merchants to the personal centre.
 */
public class ConnectionValue {

	/**
	 * Resolved once when the class loads, so setting the property afterwards changes none of these
	 * constants.
	 */
	public final static String BASE_URL = System.getProperty("uuclient.base_url", "http://203.0.113.10");
	// 1.登录
	public final static String LOGIN_URL = BASE_URL+ "/index/login";
	// 2.注册
	public final static String REGISTER_URL = BASE_URL + "/index/register";
	// 3.验证码获取
	public final static String REG_GETVERIFY_URL = BASE_URL + "/index/getverify";
	// 4.忘记密码
	public final static String FORGETPWD_URL = BASE_URL+ "/index/resetpswd";
	// 5.主页展示
	public final static String INDEX_URL = BASE_URL + "/index/indexlist";
	// 5.主页轮播图
	public final static String INDEX_IMG_URL = BASE_URL + "/index/newslist";
	// 6.发现页面列表数据
	public final static String DISCOVERY_INFO_URL = BASE_URL + "/index/couponlist";
	// 7.关注，取消收藏
	public final static String DESCOVERY_STORE_URL = BASE_URL
			+ "/index/attencou";
	/**
	 * Pairs with DESCOVERY_STORE_URL: that path adds a coupon to favourites, and this one removes
	 * it.
	 */
	public final static String DESCOVERY_NOSTORE_URL = BASE_URL
			+ "/index/quitattencou";
	// 8.窗口列表内容
	public final static String DISCOVERYSCREEN_URL = BASE_URL
			+ "/index/allcoutypelist";
	// 9.商家类型
	public final static String BUSINESSSCREEN_URL = BASE_URL
			+ "/index/alltypelist";
	// 10.商家关注列表
	public final static String ATTENTION_URL = BASE_URL + "/index/attenmer";
	// 11.商家列表
	public final static String BUSINESS_INFO_URL = BASE_URL + "/index/merchantlist";
	// 12.商家详情
	public final static String BUSINESS_DETAIL_URL = BASE_URL
			+ "/index/merchantinfo";
	// 13.商家优惠券
	public final static String BUSINESS_YOUHUI_URL = BASE_URL
			+ "/index/mercoulist";
	// 14.领取优惠券
	public final static String DESCOVERY_GETCOUPON_URL = BASE_URL
			+ "/index/getcoupon";
	// 15 设置 修改密码
	public final static String DESIGN_UPDATEPASS_URL = BASE_URL + "/index/pswdedit";
	// 16 设置 修改用户信息
	public final static String DESIGN_THREETOONE_URL = BASE_URL + "/index/memedit";
	// 17 个人中心 关注商家列表
	public final static String PERSONAL_ATTENMER_URL = BASE_URL + "/index/attenmerlist";
	// 18 个人中心 退出登陆
	public final static String PERSONAL_EXITLOGIN_URL = BASE_URL + "/index/loginout";
	// 19 个人中心 取消关注商家
	public final static String QUIT_ATTENTION_URL = BASE_URL + "/index/quitattenmer";
	// 20 个人中心 收藏的优优券
	public final static String PERSONAL_STORE_URL = BASE_URL + "/index/attencoulist";
	// 21 个人中心 优惠券全部
	public final static String PERSONAL_COUPON_URL = BASE_URL + "/index/usercouponlist";
	// 22 个人中心 关于我们
	public final static String PERSONAL_ABOUT_URL = BASE_URL + "/index/about?version=";
	// 23个人中心 我的优惠券详情
	public final static String PERSONAL_COUPONDETAIL_URL = BASE_URL + "/index/couponinfo";
	// 24个人中心 上传头像
	public final static String UPLOAD_HEADIMG_URL = BASE_URL + "/index/headimgedit";
	
	
}
