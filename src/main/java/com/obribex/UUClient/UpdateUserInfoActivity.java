/*
 * Shows the stored user's name and phone and lets them change their name, password or email
 * through one shared input dialog, open phone binding, or log out. Values are loaded from the
 * "UserInfo" preferences in initCreateView; tapping a row sets updateType and builds the dialog,
 * whose confirm button routes back through onClick to updateSnEmail or updatePass. Each request
 * callback records errorStr or the new value in fields and then posts a message whose what code
 * tells mUIHandler whether to save, toast, or dismiss the dialog. Logout posts the member sequence
 * and closes the screen whatever the reply, and onResume re-reads the phone so a change made while
 * BindPhoneActivity was open shows on return.
 */
package com.obribex.UUClient;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obribex.UUClient.common.ConnectionValue;
import com.obribex.UUClient.base.BaseActivity;
import com.obribex.UUClient.common.PreferencesConfig;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserInfoActivity extends BaseActivity {

	private ImageView backView;
	private TextView titleView;

	private LinearLayout userLayout;
	private LinearLayout passLayout;
	private LinearLayout telLayout;
	private LinearLayout emailLayout;

	private TextView userView;
	private TextView telView;

	private Button exitBtn;

	private PreferencesConfig config;

	/**
	 * Member sequence sent as mem_seq in every request; empty when nothing is stored.
	 */
	private String seq;
	/**
	 * Read once at creation and used to size each dialog.
	 */
	private int screenWidth;
	private String name;
	private String tel;
	private String email;
	/**
	 * These start as the stored values and are replaced only after a "200" reply, just before
	 * message 1 makes the handler save them.
	 */
	private String update_sn;
	private String update_email;

	private Dialog dialog;
	private Button cancelBtn, yesBtn;
	private EditText updateEdit;

	/**
	 * Also the index into title and hint, so it must stay within 0 to 2.
	 */
	private int updateType;// 0 修改用户名 1 修改密码 2 修改邮箱

	private String TAG = "UpdateUserInfoActivity";
	private String errorStr;

	/**
	 * Order must match updateType: index 0 is name, 1 password, 2 email.
	 */
	private String[] title = { "修改昵称", "修改密码", "修改邮箱" };
	private String[] hint = { "请输入您的昵称 ", "请输入您的新密码", "请输入您的邮箱" };

	@Override
	public void initCreateView() {
		setContentView(R.layout.activity_updateuserinfo);

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;

		config = new PreferencesConfig(this);

		SharedPreferences preferences = getSharedPreferences("UserInfo",
				Context.MODE_PRIVATE);
		// Missing keys fall back to an empty string, so the views show blank rather than null.
		seq = preferences.getString("mem_seq", "");
		name = preferences.getString("mem_name", "");
		email = preferences.getString("mem_mail", "");
		tel = preferences.getString("mem_phone", "");

		update_sn = name;
		update_email = email;

		initView();
	}

	private void initView() {
		titleView = (TextView) findViewById(R.id.topTitle);
		titleView.setText("设置");
		backView = (ImageView) findViewById(R.id.topLeftbtn);
		backView.setBackgroundResource(R.drawable.back_button);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);

		userLayout = (LinearLayout) findViewById(R.id.userLayout);
		userLayout.setOnClickListener(this);
		passLayout = (LinearLayout) findViewById(R.id.passLayout);
		passLayout.setOnClickListener(this);
		telLayout = (LinearLayout) findViewById(R.id.telLayout);
		telLayout.setOnClickListener(this);
		emailLayout = (LinearLayout) findViewById(R.id.emailLayout);
		emailLayout.setOnClickListener(this);

		userView = (TextView) findViewById(R.id.username);
		userView.setText(name);
		telView = (TextView) findViewById(R.id.telView);
		telView.setText(tel);

		exitBtn = (Button) findViewById(R.id.exitBtn);
		exitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.topLeftbtn:
			finish();
			break;
		case R.id.userLayout:
			updateType = 0;
			tipUpdateDialog(0);
			break;
		case R.id.passLayout:
			updateType = 1;
			tipUpdateDialog(1);
			break;
		// Phone changes happen in another activity; onResume picks up the new number afterwards.
		case R.id.telLayout:
			Intent intent = new Intent(UpdateUserInfoActivity.this,
					BindPhoneActivity.class);
			startActivity(intent);
			break;
		case R.id.emailLayout:
			updateType = 2;
			tipUpdateDialog(2);
			break;
		case R.id.exitBtn:
			exitLogin();
			break;
		// The listeners for these two buttons are attached in tipUpdateDialog, so these cases fire
		// only from an open dialog.
		case R.id.cancelBtn:
			dialog.dismiss();
			break;
		case R.id.yesBtn:
			String subValue = updateEdit.getText().toString().trim();
			// The check uses trimmed text, so input of only spaces shows the "你填写信息了吗？" toast and
			// sends nothing.
			if (subValue.length() > 0) {
				switch (updateType) {
				// The name is sent with snormail 1 and the email with 0; both are sent as typed,
				// while the password is sent trimmed.
				case 0:
					updateSnEmail(1,
							updateEdit.getText().toString());
					break;
				case 1:
					updatePass(subValue);
					break;
				case 2:
					updateSnEmail(0,
							updateEdit.getText().toString());
					break;
				}

			} else {
				errorStr = "你填写信息了吗？";
				Message msg = mUIHandler.obtainMessage(2457);
				msg.sendToTarget();
			}

			break;
		}
	}

	/**
	 * Builds a new dialog on every call and overwrites dialog and updateEdit, so onClick and the
	 * handler always act on the latest one.
	 */
	private void tipUpdateDialog(int type) {
		LinearLayout dialogView = (LinearLayout) getLayoutInflater().inflate(
				R.layout.dialog_updateinfo, null);
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(true);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);

		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// 85% of the screen width, e.g. 1080 px gives 918 px.
		p.width = (int) (screenWidth * 0.85);
		// Makes the whole dialog window slightly translucent.
		p.alpha = 0.85f;
		dialogWindow.setAttributes(p);
		TextView titleView = (TextView) dialogView
				.findViewById(R.id.dialog_title);
		titleView.setText(title[type]);
		updateEdit = (EditText) dialogView.findViewById(R.id.dialog_info);
		updateEdit.setHint(hint[type]);

		dialog.show();

		// The buttons already exist in the inflated layout, so wiring them after show still works.
		cancelBtn = (Button) dialogView.findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(this);
		yesBtn = (Button) dialogView.findViewById(R.id.yesBtn);
		yesBtn.setOnClickListener(this);

	}

	/**
	 * One endpoint serves both fields; snormail 1 sends mem_name, and any other value sends
	 * mem_mail.
	 */
	private void updateSnEmail(final int snormail, final String snEmail) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("mem_seq", seq);
		if (snormail == 1) {
			params.addBodyParameter("mem_name", snEmail);
		} else {
			params.addBodyParameter("mem_mail", snEmail);
		}

		HttpUtils utils = new HttpUtils(5000);
		utils.send(HttpMethod.POST, ConnectionValue.DESIGN_THREETOONE_URL, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.d(TAG, arg1);
						errorStr = "网络连接错误";
						Message msg = mUIHandler
								.obtainMessage(2457);
						msg.sendToTarget();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.d(TAG, arg0.result);
						try {
							JSONObject jsonObj = new JSONObject(arg0.result);
							String code = jsonObj.getString("code");
							if ("200".equals(code)) {
								if (snormail == 1) {
									update_sn = snEmail;
								} else {
									update_email = snEmail;
								}
								Message msg = mUIHandler
										.obtainMessage(1);
								// Carries snormail to the handler so it knows which field to save
								// and display.
								msg.arg1 = snormail;// 用户名还是邮箱
								msg.sendToTarget();
							} else {
								errorStr = jsonObj.getString("message");
								Message msg = mUIHandler
										.obtainMessage(9);
								msg.sendToTarget();
							}
						} catch (JSONException e) {
							errorStr = "服务器错误";
							Message msg = mUIHandler
									.obtainMessage(2457);
							msg.sendToTarget();
						}
					}
				});
	}

	private void updatePass(String pass) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("mem_seq", seq);
		params.addBodyParameter("password", pass);

		HttpUtils utils = new HttpUtils(5000);
		utils.send(HttpMethod.POST, ConnectionValue.DESIGN_UPDATEPASS_URL, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.d(TAG, arg1);
						errorStr = "网络连接错误";
						Message msg = mUIHandler
								.obtainMessage(2457);
						msg.sendToTarget();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.d(TAG, arg0.result);
						try {
							JSONObject jsonObj = new JSONObject(arg0.result);
							String code = jsonObj.getString("code");
							if ("200".equals(code)) {
								// Password success carries no value, since nothing about the
								// password is saved locally.
								Message msg = mUIHandler
										.obtainMessage(2);
								msg.sendToTarget();
							} else {
								errorStr = jsonObj.getString("message");
								Message msg = mUIHandler
										.obtainMessage(9);
								msg.sendToTarget();
							}
						} catch (JSONException e) {
							errorStr = "服务器错误";
							Message msg = mUIHandler
									.obtainMessage(2457);
							msg.sendToTarget();
						}
					}
				});

	}

	/**
	 * Every outcome ends in finish; only a "200" reply clears the stored user info, and these
	 * callbacks toast directly instead of going through mUIHandler.
	 */
	private void exitLogin() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("mem_seq", seq);

		HttpUtils utils = new HttpUtils(5000);
		utils.send(HttpMethod.POST, ConnectionValue.PERSONAL_EXITLOGIN_URL, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.d(TAG, arg1);
						Toast.makeText(UpdateUserInfoActivity.this, "网络不给力呀",
								Toast.LENGTH_SHORT).show();
						finish();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.d(TAG, arg0.result);
						try {
							JSONObject jsonObj = new JSONObject(arg0.result);
							String code = jsonObj.getString("code");
							if ("200".equals(code)) {
								PreferencesConfig.clearUserInfo(UpdateUserInfoActivity.this);
								finish();
							} else {
								Toast.makeText(UpdateUserInfoActivity.this,
										jsonObj.getString("message"),
										Toast.LENGTH_SHORT).show();
								finish();
							}
						} catch (JSONException e) {
							Toast.makeText(UpdateUserInfoActivity.this, "服务器错误",
									Toast.LENGTH_SHORT).show();
							finish();
						}
					}
				});
	}

	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// arg1 equal to 1 means the name changed; it updates the visible name and saves
				// it, while an email change is only saved.
				if (msg.arg1 == 1) {// 用户名
					userView.setText(update_sn);
					config.saveUpdateSn(update_sn);
				} else {
					config.saveUpdateMail(update_email);
				}
				Toast.makeText(UpdateUserInfoActivity.this, "修改成功",
						Toast.LENGTH_SHORT).show();
				// Safe here because the request that led to this message could only start from the
				// dialog's confirm button.
				dialog.dismiss();
				break;
			case 2:
				Toast.makeText(UpdateUserInfoActivity.this, "修改成功",
						Toast.LENGTH_SHORT).show();
				dialog.dismiss();
				break;
			case 9:
				Toast.makeText(UpdateUserInfoActivity.this, errorStr,
						Toast.LENGTH_SHORT).show();
				dialog.dismiss();
				break;
			case 2457:
				Toast.makeText(UpdateUserInfoActivity.this, errorStr,
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Reads the preferences file directly instead of the phone cached at creation, so an edit
		// made in BindPhoneActivity appears on return.
		telView.setText(getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("mem_phone", ""));
	}
}
