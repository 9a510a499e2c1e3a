// Stand-in for Umeng's UmengUpdateAgent (app update service): does nothing, only lets the code run.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	private UmengUpdateAgent() {
	}

	public static void update(Context context) {
	}
}
