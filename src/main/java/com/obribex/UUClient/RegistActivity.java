/*
 * Registers a new account from a phone number, password and SMS verification code. Three text
 * watchers each keep a flag that says whether their field has text, and designCodeBtn and
 * designRegBtn enable the code button once a phone number is present and the register button once
 * all three fields are filled. The code button posts the number to the verify endpoint and starts
 * a 60-second countdown that greys the button out, while the register button posts all three
 * values. Both network callbacks first fill errorStr or userInfo and then message mUIHandler,
 * which either saves the user and closes the screen or shows errorStr as a toast.
 */
package com.obribex.UUClient;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obribex.UUClient.common.ConnectionValue;
import com.obribex.UUClient.base.BaseActivity;
import com.obribex.UUClient.common.PreferencesConfig;
import com.obribex.UUClient.vo.UserInfo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends BaseActivity {

	private ImageView backView;
	private TextView titleView;

	private Button regBtn;
	private Button codeBtn;

	private EditText telEdit;// 手机号
	private EditText passEdit;// 密码
	private EditText codeEdit;// 验证码

	private String telStr;
	private String passStr;
	private String codeStr;

	private String TAG = "RegistActivity";

	/**
	 * Text shown by the handler's 2457 case; each callback assigns it just before sending that
	 * message, so the toast shows the value from the most recent assignment.
	 */
	private String errorStr;
	/**
	 * Filled only when the register reply carries code "200", then read by the handler's case 1
	 * for saving.
	 */
	private UserInfo userInfo;

	@Override
	public void initCreateView() {
		setContentView(R.layout.activity_regist);
		initView();
	}

	private void initView() {
		titleView = (TextView) findViewById(R.id.topTitle);
		titleView.setText("注册");
		backView = (ImageView) findViewById(R.id.topLeftbtn);
		backView.setBackgroundResource(R.drawable.back_button);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);

		telEdit = (EditText) findViewById(R.id.telEdit);
		telEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// Any non-empty text sets the flag, even spaces alone; trimming happens only when
				// a button is pressed.
				if (s.length() > 0) {
					telFlag = true;
				} else {
					telFlag = false;
				}
				// designCodeBtn ends by calling designRegBtn, so a phone change refreshes both
				// buttons.
				designCodeBtn();
			}
		});

		passEdit = (EditText) findViewById(R.id.passEdit);
		passEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					passFlag = true;
					designCodeBtn();
				} else {
					passFlag = false;
					designCodeBtn();
				}
			}
		});

		codeEdit = (EditText) findViewById(R.id.codeEdit);
		codeEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					codeFlag = true;
					// The code field affects only the register button, because the code button
					// depends on the phone flag alone.
					designRegBtn();
				} else {
					codeFlag = false;
					designRegBtn();
				}
			}
		});

		codeBtn = (Button) findViewById(R.id.codeBtn);
		codeBtn.setOnClickListener(this);
		regBtn = (Button) findViewById(R.id.regBtn);
		regBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.topLeftbtn:
			finish();
			break;
		case R.id.codeBtn:
			// The number is read at click time and trimmed, so getValCode sends what the field
			// holds now.
			telStr = telEdit.getText().toString().trim();
			getValCode();
			// The countdown starts right after the request is queued, before any reply arrives;
			// the new timer replaces the reference that onDestroy cancels.
			timer = new ValidateCountDown(60000, 1000).start();
			break;
		case R.id.regBtn:
			telStr = telEdit.getText().toString().trim();
			passStr = passEdit.getText().toString().trim();
			codeStr = codeEdit.getText().toString().trim();

			regSubmit();
			break;
		}
	}

	/**
	 * 注册请求体
	 */
	private void regSubmit() {
		RequestParams params = new RequestParams();
		// Values are the trimmed snapshots taken in onClick just before this call.
		params.addBodyParameter("mem_phone", telStr);
		params.addBodyParameter("password", passStr);
		params.addBodyParameter("verify", codeStr);

		// The argument is the connection timeout in milliseconds.
		HttpUtils utils = new HttpUtils(5000);
		utils.send(HttpMethod.POST, ConnectionValue.REGISTER_URL, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.d(TAG, arg1);
						errorStr = "网络连接错误";
						Message msg = mUIHandler.obtainMessage(2457);
						msg.sendToTarget();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.d(TAG, arg0.result);
						try {
							JSONObject jsonObj = new JSONObject(arg0.result);
							// org.json's getString turns a numeric 200 into "200", so a number or
							// a string code both match below.
							String code = jsonObj.getString("code");
							if ("200".equals(code)) {
								// If data or any of these keys is missing, a JSONException is
								// thrown and the server-error toast is shown instead of saving.
								JSONObject dataObj = jsonObj
										.getJSONObject("data");
								userInfo = new UserInfo();
								userInfo.setMem_seq(dataObj
										.getString("mem_seq"));
								userInfo.setMem_id(dataObj.getString("mem_id"));
								userInfo.setMem_name(dataObj
										.getString("mem_name"));
								userInfo.setMem_phone(dataObj
										.getString("mem_phone"));
								userInfo.setMem_mail(dataObj
										.getString("mem_mail"));
								userInfo.setMem_img(dataObj
										.getString("mem_img"));
								userInfo.setMem_slogan(dataObj
										.getString("mem_slogan"));
								// The device token is stored as an empty string.
								userInfo.setDevice_token("");

								Message msg = mUIHandler
										.obtainMessage(1);
								msg.sendToTarget();
							} else {
								errorStr = jsonObj.getString("message");

								Message msg = mUIHandler
										.obtainMessage(2457);
								msg.sendToTarget();
							}
						} catch (JSONException e) {
							errorStr = "服务器错误请重试";
							Message msg = mUIHandler
									.obtainMessage(2457);
							msg.sendToTarget();
						}
					}
				});
	}

	/**
	 * 获取验证码请求体
	 */
	private void getValCode() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("mem_phone", telStr);
		params.addBodyParameter("type", "1");

		HttpUtils utils = new HttpUtils(5000);
		utils.send(HttpMethod.POST, ConnectionValue.REG_GETVERIFY_URL, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.d(TAG, arg1);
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
								errorStr = "验证码已发送请注意查收";
								Message msg = mUIHandler
										.obtainMessage(2457);
								msg.sendToTarget();
							} else {
								errorStr = jsonObj.getString("message");
								Message msg = mUIHandler
										.obtainMessage(2457);
								msg.sendToTarget();
							}
						} catch (JSONException e) {
							errorStr = "服务器错误请重试";
							Message msg = mUIHandler
									.obtainMessage(2457);
							msg.sendToTarget();
						}
					}
				});
	}

	/**
	 * Null until the first code request, which is why onDestroy checks it before cancelling.
	 */
	private CountDownTimer timer;
	private boolean telFlag = false;
	private boolean passFlag = false;
	private boolean codeFlag = false;

	// 验证码重新获取倒计时
	private class ValidateCountDown extends CountDownTimer {

		public ValidateCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Re-enables the button and restores its original text and background.
			codeBtn.setEnabled(true);
			codeBtn.setText("获取验证码");
			codeBtn.setTextColor(getResources().getColor(R.color.white));
			codeBtn.setBackgroundResource(R.drawable.login_btn);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			codeBtn.setEnabled(false);
			// Integer division of the remaining time, e.g. 45300 ms left shows "45秒后重新获取".
			codeBtn.setText((millisUntilFinished / 1000 + "秒后重新获取"));
			codeBtn.setBackgroundResource(R.drawable.grey_btn_bg);
			codeBtn.setTextColor(getResources().getColor(R.color.white));
		}
	}

	private void designCodeBtn() {
		if (telFlag) {
			codeBtn.setEnabled(true);
			codeBtn.setBackgroundResource(R.drawable.login_btn);
		} else {
			codeBtn.setEnabled(false);
			codeBtn.setBackgroundResource(R.drawable.grey_btn_bg);
		}
		designRegBtn();

	}

	private void designRegBtn() {
		// All three fields must be non-empty; clearing any one disables registration again.
		if (telFlag && passFlag && codeFlag) {
			regBtn.setEnabled(true);
			regBtn.setBackgroundResource(R.drawable.login_btn);
		} else {
			regBtn.setEnabled(false);
			regBtn.setBackgroundResource(R.drawable.grey_btn_bg);
		}

	}

	/**
	 * Created along with the activity on the main thread, so its toasts and finish run there
	 * whichever thread posts the message.
	 */
	private Handler mUIHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Stores the registered user before closing, so other screens can read it after
				// this one finishes.
				PreferencesConfig pf = new PreferencesConfig(RegistActivity.this);
				pf.saveUserInfo(userInfo);
				finish();
				break;
			case 2457:
				// Shared by both requests for network errors, server messages and the "code sent"
				// notice.
				Toast.makeText(RegistActivity.this, errorStr,
						Toast.LENGTH_SHORT).show();
				break;

			}
		}

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops further ticks from writing to codeBtn after the activity is destroyed.
		if (timer != null) {
			timer.cancel();
		}
	}
}
