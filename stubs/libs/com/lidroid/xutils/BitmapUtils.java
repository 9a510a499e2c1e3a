// Stand-in for xUtils' BitmapUtils: display() loads the image off the main thread and sets it on the view on the
// main looper; the loading is the shared ImageCache's (CacheManager.getImageCache()).
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import cn.trinea.android.common.util.CacheManager;

public class BitmapUtils {

	public BitmapUtils(Context context) {
	}

	public void display(ImageView container, String uri) {
		CacheManager.getImageCache().get(uri, container);
	}
}
