package com.obribex.UUClient.base;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.open.cache.source.service.impl.ImageCache;
import com.open.cache.source.util.CacheManager;

public class BaseApplication extends Application {
	public static final ImageCache IMAGE_CACHE = CacheManager.getImageCache();
	@Override
	public void onCreate() {
		super.onCreate();
		//初始化百度地图的SDK
		SDKInitializer.initialize(this);
	}
}
