/*
 * Logs a member in with phone number and password. The form posts both fields; on code "200" the
 * callback builds a UserInfo from the reply's data object and sends message 1. The handler then
 * saves it through PreferencesConfig, toasts and closes the page. Every failure path puts its text
 * in errorStr and sends message 2457, which shows it as a toast.
 */
package com.obribex.UUClient;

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
import com.obribex.UUClient.vo.UserInfo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login form: back button, phone and password fields, login button.
 */
public class LoginActivity extends BaseActivity {

	private ImageView backView;
	private TextView titleView;

	private EditText telEdit;// 手机号
	private EditText passEdit;// 密码
	private Button loginBtn;

	private String telStr;
	private String passStr;

	private String TAG = "LoginActivity";

	private String errorStr;
	/**
	 * Filled in the callback just before message 1 is sent; the message has no payload, so this
	 * field hands the user to the handler.
	 */
	private UserInfo userInfo;

	@Override
	public void initCreateView() {
		setContentView(R.layout.activity_login);
		initView();
	}

	private void initView() {
		titleView = (TextView) findViewById(R.id.topTitle);
		titleView.setText("登录");
		backView = (ImageView) findViewById(R.id.topLeftbtn);
		backView.setBackgroundResource(R.drawable.back_button);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);

		telEdit = (EditText) findViewById(R.id.telEdit);
		passEdit = (EditText) findViewById(R.id.passEdit);
		loginBtn = (Button) findViewById(R.id.loginBtn);
		loginBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.topLeftbtn:
			finish();
			break;
		case R.id.loginBtn:
			telStr = telEdit.getText().toString().trim();
			passStr = passEdit.getText().toString().trim();
			// Both fields must be non-empty after trimming, and the trimmed password is what gets
			// sent, so leading or trailing spaces are dropped.
			if (telStr.length() > 0 && passStr.length() > 0) {
				loginSubmit();
			} else {
				errorStr = "请输入手机号和密码";
				Message msg = mUIHandler.obtainMessage(2457);
				msg.sendToTarget();
			}
			break;
		}
	}

	/**
	 * 登录请求体
	 */
	private void loginSubmit() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("mem_phone", telStr);
		params.addBodyParameter("password", passStr);

		HttpUtils utils = new HttpUtils(5000);
		utils.send(HttpMethod.POST, ConnectionValue.LOGIN_URL, params,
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
								// Each of the seven fields must be present in "data"; one missing
								// key throws JSONException, so nothing is saved and the generic
								// error shows.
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
								// The device token is not read from the reply; it is stored as an
								// empty string.
								userInfo.setDevice_token("");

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

	private Handler mUIHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				PreferencesConfig pf = new PreferencesConfig(LoginActivity.this);
				// Saved before finish so the user is stored when the page closes.
				pf.saveUserInfo(userInfo);
				Toast.makeText(LoginActivity.this, "登录成功",
						Toast.LENGTH_SHORT).show();
				finish();
				break;
			case 2457:
				Toast.makeText(LoginActivity.this, errorStr,
						Toast.LENGTH_SHORT).show();
				break;
			}
		}

	};

}
