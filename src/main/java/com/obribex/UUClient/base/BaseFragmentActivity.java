/*
 * Base activity for fragment screens. onCreate calls initView and then setClicker, so subclasses
 * must build their views in initView before wiring listeners there. It reports page resumes and
 * pauses to the analytics agent, and it makes the back key exit only on a second press within
 * three seconds.
 */
package com.obribex.UUClient.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener{
	private FragmentManager mManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		setClicker();
	}

	/**
	 * 初始化view
	 */
	public abstract void initView();
	
	public void setClicker(){}
	
	@Override
	public void onClick(View v) {}
	
	/**
	 * 上次按返回键的时间
	 */
	private long exitTimes;
	/**
	 * 按返回键退出程序，3秒内按两次才退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// exitTimes starts at 0, so the first press always shows the hint; presses at 10,000
			// and 12,500 ms are 2,500 apart, which exits.
			if (System.currentTimeMillis() - exitTimes > 3000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTimes = System.currentTimeMillis();
			} else {
				MobclickAgent.onKillProcess(this);
				System.exit(0);
			}

			// Returning true consumes the back key, so the default finish never runs.
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}
	
	/**
	 * 获取fragment
	 */
	public <A extends Fragment> A getFragment(int Id) {
		mManager = this.getSupportFragmentManager();
		return (A) mManager.findFragmentById(Id);
	}
	/**
	 * 重写findViewById方法，更方便使用
	 */
	public <A extends View> A getView(int id) {
		
		return (A) findViewById(id);
	}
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
