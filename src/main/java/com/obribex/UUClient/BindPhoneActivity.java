/*
 * Binds a phone number to the logged-in member in two steps. First the code button posts the typed
 * number to ask for a verification code and starts a 60-second countdown that locks the button.
 * Then the submit button posts the member seq, the phone and the code. The network callbacks
 * change no views themselves: they set errorStr and send message 2457 (show errorStr), or message
 * 1 after a successful bind, to mUIHandler. The handler turns message 2457 into a toast, and
 * message 1 into saving the phone and closing the page.
 */
package com.obribex.UUClient;

import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obribex.UUClient.base.BaseActivity;
import com.obribex.UUClient.common.ConnectionValue;
import com.obribex.UUClient.common.PreferencesConfig;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机
 */
public class BindPhoneActivity extends BaseActivity {

	private ImageView backView;
	private TextView titleView;

	private EditText telEdit;// 手机号
	private EditText codeEdit;// 验证码
	private Button codeBtn;
	private Button submitBtn;

	/**
	 * Read once in initCreateView, with an empty string as the default when nothing is stored;
	 * bindSubmit sends it as mem_seq even when it is empty.
	 */
	private String seq;
	private String telStr;
	private String codeStr;

	private String TAG = "BindPhoneActivity";
	/**
	 * Shared between the callbacks and mUIHandler: a 2457 message carries no text, so the toast
	 * shows whatever errorStr holds when the message is handled.
	 */
	private String errorStr;

	@Override
	public void initCreateView() {
		setContentView(R.layout.activity_bindphone);
		SharedPreferences pre = getSharedPreferences(
				PreferencesConfig.PREFERENCE_FILENAME, MODE_PRIVATE);
		seq = pre.getString(PreferencesConfig.PREFERENCE_MEM_SEQ, "");
		initView();
	}

	private void initView() {
		titleView = (TextView) findViewById(R.id.topTitle);
		titleView.setText("绑定手机");
		backView = (ImageView) findViewById(R.id.topLeftbtn);
		backView.setBackgroundResource(R.drawable.back_button);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);

		telEdit = (EditText) findViewById(R.id.telEdit);
		codeEdit = (EditText) findViewById(R.id.codeEdit);
		codeBtn = (Button) findViewById(R.id.codeBtn);
		codeBtn.setOnClickListener(this);
		submitBtn = (Button) findViewById(R.id.submitBtn);
		submitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.topLeftbtn:
			finish();
			break;
		case R.id.codeBtn:
			telStr = telEdit.getText().toString().trim();
			// An empty number after trimming gives a toast instead of a request; the countdown
			// starts right after the request is sent, whatever the reply turns out to be.
			if (telStr.length() > 0) {
				getValCode();
				// 60000 ms in all, ticking every 1000 ms; onTick shows the whole seconds left by
				// integer division, so 59400 ms left shows "59秒后重新获取".
				new ValidateCountDown(60000, 1000).start();
			} else {
				errorStr = "请输入手机号";
				Message msg = mUIHandler.obtainMessage(2457);
				msg.sendToTarget();
			}
			break;
		case R.id.submitBtn:
			telStr = telEdit.getText().toString().trim();
			codeStr = codeEdit.getText().toString().trim();
			// Both fields must be non-empty after trimming; the number's format is not checked
			// here.
			if (telStr.length() > 0 && codeStr.length() > 0) {
				bindSubmit();
			} else {
				errorStr = "请输入手机号和验证码";
				Message msg = mUIHandler.obtainMessage(2457);
				msg.sendToTarget();
			}
			break;
		}
	}

	/**
	 * 获取验证码请求体
	 */
	private void getValCode() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("mem_phone", telStr);
		params.addBodyParameter("type", "2");

		// The 5000 passed to HttpUtils is the connection timeout in milliseconds; a timeout ends
		// in onFailure and the network error toast.
		HttpUtils utils = new HttpUtils(5000);
		utils.send(HttpMethod.POST, ConnectionValue.REG_GETVERIFY_URL, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.d(TAG, "错误：" + arg1);
						errorStr = "网络连接错误";
						Message msg = mUIHandler.obtainMessage(2457);
						msg.sendToTarget();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.d(TAG, arg0.result);
						// Every outcome here ends in one 2457 toast: the sent notice on code
						// "200", the server's message otherwise, and a generic text if "code" or
						// "message" is missing or the body is not JSON.
						try {
							JSONObject jsonObj = new JSONObject(arg0.result);
							String code = jsonObj.getString("code");
							if ("200".equals(code)) {
								errorStr = "验证码已发送请注意查收";
							} else {
								errorStr = jsonObj.getString("message");
							}
						} catch (JSONException e) {
							errorStr = "服务器错误请重试";
						}
						Message msg = mUIHandler.obtainMessage(2457);
						msg.sendToTarget();
					}
				});
	}

	/**
	 * 绑定手机请求体
	 */
	private void bindSubmit() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("mem_seq", seq);
		params.addBodyParameter("mem_phone", telStr);
		params.addBodyParameter("verify", codeStr);

		HttpUtils utils = new HttpUtils(5000);
		utils.send(HttpMethod.POST, ConnectionValue.DESIGN_THREETOONE_URL, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.d(TAG, "错误：" + arg1);
						errorStr = "网络连接错误";
						Message msg = mUIHandler.obtainMessage(2457);
						msg.sendToTarget();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.d(TAG, arg0.result);
						try {
							JSONObject jsonObj = new JSONObject(arg0.result);
							String code = jsonObj.getString("code");
							if ("200".equals(code)) {
								// Message 1 carries no data; the handler saves telStr as it stands
								// when the message is handled.
								Message msg = mUIHandler.obtainMessage(1);
								msg.sendToTarget();
							} else {
								errorStr = jsonObj.getString("message");
								Message msg = mUIHandler.obtainMessage(2457);
								msg.sendToTarget();
							}
						} catch (JSONException e) {
							errorStr = "服务器错误请重试";
							Message msg = mUIHandler.obtainMessage(2457);
							msg.sendToTarget();
						}
					}
				});
	}

	// 验证码重新获取倒计时
	private class ValidateCountDown extends CountDownTimer {

		public ValidateCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			codeBtn.setEnabled(true);
			codeBtn.setText("获取验证码");
			codeBtn.setTextColor(getResources().getColor(R.color.white));
			codeBtn.setBackgroundResource(R.drawable.login_btn);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			codeBtn.setEnabled(false);
			codeBtn.setText((millisUntilFinished / 1000 + "秒后重新获取"));
			codeBtn.setBackgroundResource(R.drawable.grey_btn_bg);
			codeBtn.setTextColor(getResources().getColor(R.color.white));
		}
	}

	/**
	 * Message 1 saves the bound phone through PreferencesConfig, toasts and finishes the page;
	 * 2457 toasts errorStr; any other code is ignored.
	 */
	private Handler mUIHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				PreferencesConfig pf = new PreferencesConfig(BindPhoneActivity.this);
				pf.saveUpdatePhone(telStr);
				Toast.makeText(BindPhoneActivity.this, "绑定成功",
						Toast.LENGTH_SHORT).show();
				finish();
				break;
			case 2457:
				Toast.makeText(BindPhoneActivity.this, errorStr,
						Toast.LENGTH_SHORT).show();
				break;
			}
		}

	};

}
