/*
 * Maps a numeric coupon type string to its icon resource; only type 2 has one, and parseInt throws
 * on non-numeric input.
 */
package com.obribex.UUClient.common;

import com.obribex.UUClient.R;

public class DiscoveryType {
	/**
	 * 优惠券类型对应的图标，无图标时返回0
	 */
	public static int couponType(String type){
		Integer cType = Integer.parseInt(type);
		int res = 0;
		switch (cType) {
		case 2:
			res = R.drawable.cuxiao_icon;
			break;
		default:
			break;
		}
		return res;
	}
}
