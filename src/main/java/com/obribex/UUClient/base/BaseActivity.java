/*
 * Base for the app's activities. onCreate calls the subclass's initCreateView right after
 * super.onCreate. onResume and onPause report each page to MobclickAgent. onClick does nothing
 * unless a subclass overrides it.
 */
package com.obribex.UUClient.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initCreateView();
	}

	/**
	 * 设置布局并初始化view
	 */
	public abstract void initCreateView();

	@Override
	public void onClick(View v) {}

	@Override
	protected void onResume() {
		super.onResume();
		/**
		 * 页面统计
		 */
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		/**
		 * 页面统计
		 */
		MobclickAgent.onPause(this);
	}
}
