/*
 * Sets up the process: it initializes the map SDK once at application start and holds one image
 * cache that screens share through IMAGE_CACHE.
 */
package com.obribex.UUClient.base;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import cn.trinea.android.common.service.impl.ImageCache;
import cn.trinea.android.common.util.CacheManager;

public class BaseApplication extends Application {
	public static final ImageCache IMAGE_CACHE = CacheManager.getImageCache();
	@Override
	public void onCreate() {
		super.onCreate();
		//初始化百度地图的SDK
		SDKInitializer.initialize(this);
	}
}
