// Stand-in for Baidu map SDK's SDKInitializer: keeps the application context, which the stand-in GeoCoder uses.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	private static volatile Context appContext;

	private SDKInitializer() {
	}

	public static void initialize(Context context) {
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/** The context given to initialize(), null before it (not in the real API; for the stand-in GeoCoder). */
	public static Context getContext() {
		return appContext;
	}
}
