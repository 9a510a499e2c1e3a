/*
 * Shows the personal centre tab. onCreateView opens the shared preferences and builds a
 * PersonalView whose clickable parts all report to this fragment's onClick. On every onResume,
 * showUserState reads the stored member seq and switches between the login panel and the user info
 * panel, so a login done in another activity shows on return. onClick routes by view id. The user
 * info, coupon, followed-merchant and collected-coupon entries first pass isLogin. The login,
 * register, about, share and feedback entries open without that check.
 */
package com.obribex.UUClient.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.obribex.UUClient.LoginActivity;
import com.obribex.UUClient.MyAttentionActivity;
import com.obribex.UUClient.MyCouponActivity;
import com.obribex.UUClient.MyStoreActivity;
import com.obribex.UUClient.R;
import com.obribex.UUClient.RegistActivity;
import com.obribex.UUClient.UpdateUserInfoActivity;
import com.obribex.UUClient.WebPageActivity;
import com.obribex.UUClient.base.BaseApplication;
import com.obribex.UUClient.common.ConnectionValue;
import com.obribex.UUClient.common.PreferencesConfig;
import com.obribex.UUClient.fragment.view.PersonalView;

/** 个人中心 */
public class PersonalFragment extends Fragment implements View.OnClickListener {

	private PersonalView persView;
	private TextView titleView;
	private SharedPreferences pre;
	/**
	 * Member seq last read from preferences; an empty string means not logged in. Both
	 * showUserState and isLogin overwrite it.
	 */
	private String seq = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Must run before showUserState or isLogin, which both read pre without a null check.
		pre = getActivity().getSharedPreferences(
				PreferencesConfig.PREFERENCE_FILENAME, Context.MODE_PRIVATE);
		initView();
		return persView.view;
	}

	private void initView() {
		persView = new PersonalView(getActivity());
		titleView = (TextView) persView.view.findViewById(R.id.topTitle);
		titleView.setText("我的");

		persView.designView.setOnClickListener(this);
		persView.loginBtn.setOnClickListener(this);
		persView.regBtn.setOnClickListener(this);
		persView.couponLayout.setOnClickListener(this);
		persView.attentionLayout.setOnClickListener(this);
		persView.myStoreLayout.setOnClickListener(this);
		persView.aboutLayout.setOnClickListener(this);
		persView.shareLayout.setOnClickListener(this);
		persView.adviseLayout.setOnClickListener(this);
	}

	/**
	 * 根据登录状态显示登录面板或用户信息
	 */
	private void showUserState() {
		seq = pre.getString(PreferencesConfig.PREFERENCE_MEM_SEQ, "");
		// Any non-empty seq counts as logged in; its value is not checked further.
		if (seq.length() > 0) {
			persView.loginLayout.setVisibility(View.GONE);
			persView.infoLayout.setVisibility(View.VISIBLE);
			persView.usernameView.setText(pre.getString(
					PreferencesConfig.PREFERENCE_MEM_NAME, ""));
			String mem_img = pre.getString(PreferencesConfig.PREFERENCE_MEM_IMG, "");
			// The default logo is set first. When no image path is stored it stays, and no earlier
			// member's picture remains.
			persView.userLogoView.setImageResource(R.drawable.default_logo);
			if (mem_img.length() > 0) {
				BaseApplication.IMAGE_CACHE.get(ConnectionValue.BASE_URL + mem_img,
						persView.userLogoView);
			}
		} else {
			persView.infoLayout.setVisibility(View.GONE);
			persView.loginLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginBtn:
			startActivity(new Intent(getActivity(), LoginActivity.class));
			break;
		case R.id.registBtn:
			startActivity(new Intent(getActivity(), RegistActivity.class));
			break;
		case R.id.topLeftbtn:// 设置
			// Entries that need a member are skipped, with only a toast, when no seq is stored.
			if (isLogin()) {
				startActivity(new Intent(getActivity(), UpdateUserInfoActivity.class));
			}
			break;
		case R.id.couponLayout:
			if (isLogin()) {
				startActivity(new Intent(getActivity(), MyCouponActivity.class));
			}
			break;
		case R.id.attentionLayout:
			if (isLogin()) {
				startActivity(new Intent(getActivity(), MyAttentionActivity.class));
			}
			break;
		case R.id.myStoreLayout:
			if (isLogin()) {
				startActivity(new Intent(getActivity(), MyStoreActivity.class));
			}
			break;
		case R.id.aboutLayout:
			Bundle mBundle = new Bundle();
			// The app's version name is appended to the about URL. It is empty when the package
			// info can't be read.
			mBundle.putString("url", ConnectionValue.PERSONAL_ABOUT_URL + getVersionName());
			mBundle.putString("title", "关于我们");
			Intent aboutIntent = new Intent(getActivity(), WebPageActivity.class);
			aboutIntent.putExtras(mBundle);
			startActivity(aboutIntent);
			break;
		case R.id.shareLayout:
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
			shareIntent.putExtra(Intent.EXTRA_TEXT, "我在用优悠领取身边商家的优惠券，快来一起省钱吧！");
			// createChooser lets the user pick the app to share through.
			startActivity(Intent.createChooser(shareIntent, "分享给好友"));
			break;
		case R.id.adviseLayout:
			// ACTION_SENDTO with a bare mailto: URI limits the choice to mail apps. Only the
			// subject is filled in; there is no recipient.
			Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
			mailIntent.putExtra(Intent.EXTRA_SUBJECT, "意见反馈");
			startActivity(mailIntent);
			break;
		}
	}

	/**
	 * 是否已登录，未登录时提示
	 */
	private boolean isLogin() {
		// Re-read on each call, so a login or logout made while the fragment was away is seen.
		seq = pre.getString(PreferencesConfig.PREFERENCE_MEM_SEQ, "");
		if (seq.length() > 0) {
			return true;
		}
		Toast.makeText(getActivity(), "请登陆后再试", Toast.LENGTH_SHORT).show();
		return false;
	}

	/**
	 * 当前版本号
	 */
	private String getVersionName() {
		try {
			PackageManager manager = getActivity().getPackageManager();
			PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
			// A null versionName becomes an empty string; otherwise string concatenation would add
			// the text "null" to the URL.
			return info.versionName == null ? "" : info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Falls back to empty, so the about page still opens.
			return "";
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the tab, not just once, so the panel follows the current login
		// state.
		showUserState();
	}
}
