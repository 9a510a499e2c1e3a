/*
 * Shows a coupon page in a WebView and lets a logged-in member collect it, uncollect it or claim
 * it. isCollected drives the collect button label. It starts false, is set from the detail request
 * when a member seq is stored, and is changed only by handler messages 2 and 3 after a success
 * reply. Every request posts mem_seq and coupon_id with a 5000 ms timeout and reports through
 * mUIHandler: codes 1 to 4 on success, or 2457 with errorStr on failure.
 */
package com.obribex.UUClient;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obribex.UUClient.analysis.DiscoveryDetailAnalysis;
import com.obribex.UUClient.base.BaseActivity;
import com.obribex.UUClient.common.ConnectionValue;
import com.obribex.UUClient.common.PreferencesConfig;
import com.obribex.UUClient.vo.CouponVo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券详情，extras: url, coupon_id, title
 */
public class DiscoveryDetailActivity extends BaseActivity {

	private ImageView backView;
	private TextView titleView;
	private WebView webView;
	private Button collectBtn;// 收藏
	private Button getBtn;// 领取

	private String url;
	private String coupon_id;
	private String title;
	private String seq;

	/**
	 * Written by the readData callback before message 1 is sent, and by the handler for messages 2
	 * and 3; setCollectView reads it to pick the label.
	 */
	private boolean isCollected = false;// 是否已收藏

	private String TAG = "DiscoveryDetailActivity";
	private String errorStr;

	/**
	 * 1 redraws the label after the detail loads; 2 and 3 set the new collect state before
	 * redrawing; 4 only toasts; 2457 toasts errorStr.
	 */
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 详情
				setCollectView();
				break;
			case 2:// 收藏成功
				isCollected = true;
				setCollectView();
				Toast.makeText(DiscoveryDetailActivity.this, "收藏成功",
						Toast.LENGTH_SHORT).show();
				break;
			case 3:// 取消收藏
				isCollected = false;
				setCollectView();
				Toast.makeText(DiscoveryDetailActivity.this, "已取消收藏",
						Toast.LENGTH_SHORT).show();
				break;
			case 4:// 领取成功
				Toast.makeText(DiscoveryDetailActivity.this, "领取成功",
						Toast.LENGTH_SHORT).show();
				break;
			case 2457:
				Toast.makeText(DiscoveryDetailActivity.this, errorStr,
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void initCreateView() {
		setContentView(R.layout.activity_discoverydetail);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			url = bundle.getString("url");
			coupon_id = bundle.getString("coupon_id");
			title = bundle.getString("title");
		}
		SharedPreferences pre = getSharedPreferences(
				PreferencesConfig.PREFERENCE_FILENAME, MODE_PRIVATE);
		// An empty seq means no member is stored; it gates readData and both action buttons.
		seq = pre.getString(PreferencesConfig.PREFERENCE_MEM_SEQ, "");

		initView();
		// Without a member no detail is read, so the button keeps the default "收藏" label.
		if (seq.length() > 0) {
			readData();
		}
	}

	private void initView() {
		titleView = (TextView) findViewById(R.id.topTitle);
		titleView.setText(title == null ? "优惠详情" : title);
		backView = (ImageView) findViewById(R.id.topLeftbtn);
		backView.setBackgroundResource(R.drawable.back_button);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);

		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		// A null or empty url leaves the WebView blank; the WebViewClient set above keeps followed
		// links inside this WebView.
		if (url != null && url.length() > 0) {
			webView.loadUrl(url);
		}

		collectBtn = (Button) findViewById(R.id.collectBtn);
		collectBtn.setOnClickListener(this);
		getBtn = (Button) findViewById(R.id.getBtn);
		getBtn.setOnClickListener(this);
		setCollectView();
	}

	private void setCollectView() {
		collectBtn.setText(isCollected ? "已收藏" : "收藏");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.topLeftbtn:
			finish();
			break;
		case R.id.collectBtn:
			// The request follows the current state: if collected, the uncollect URL with success
			// code 3, otherwise the collect URL with code 2. The state changes only when the reply
			// arrives, so two taps before it arrives send the same request twice.
			if (seq.length() > 0) {
				if (isCollected) {
					couponAction(ConnectionValue.DESCOVERY_NOSTORE_URL, 3);
				} else {
					couponAction(ConnectionValue.DESCOVERY_STORE_URL, 2);
				}
			} else {
				Toast.makeText(this, "请登陆后再试", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.getBtn:
			if (seq.length() > 0) {
				// Claiming changes no local state; success only shows a toast.
				couponAction(ConnectionValue.DESCOVERY_GETCOUPON_URL, 4);
			} else {
				Toast.makeText(this, "请登陆后再试", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 读取优惠券详情（收藏状态）
	 */
	private void readData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("coupon_id", coupon_id);
		params.addBodyParameter("mem_seq", seq);
		HttpUtils utils = new HttpUtils(5000);
		utils.send(HttpMethod.POST, ConnectionValue.PERSONAL_COUPONDETAIL_URL, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String msg) {
						Log.d(TAG, "错误：" + msg);
						errorStr = "网络连接错误";
						Message msg2 = mUIHandler.obtainMessage(2457);
						msg2.sendToTarget();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						Log.d(TAG, info.result);
						DiscoveryDetailAnalysis analysis = new DiscoveryDetailAnalysis();
						try {
							CouponVo coupon = analysis.analysisDiscDetail(info.result);
							// A missing or non-"1" is_atten counts as not collected, since
							// "1".equals is false for null.
							if ("200".equals(coupon.getCode())) {
								isCollected = "1".equals(coupon.getIs_atten());
								Message msg2 = mUIHandler.obtainMessage(1);
								msg2.sendToTarget();
							} else {
								errorStr = coupon.getMessage();
								Message msg2 = mUIHandler.obtainMessage(2457);
								msg2.sendToTarget();
							}
						} catch (JSONException e) {
							Log.d(TAG, "错误：" + e);
							errorStr = "服务器解析错误";
							Message msg2 = mUIHandler.obtainMessage(2457);
							msg2.sendToTarget();
						}
					}
				});
	}

	/**
	 * 收藏、取消收藏、领取
	 * @param actionUrl 请求地址
	 * @param what 成功时发送的消息
	 */
	private void couponAction(String actionUrl, final int what) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("mem_seq", seq);
		params.addBodyParameter("coupon_id", coupon_id);
		HttpUtils utils = new HttpUtils(5000);
		utils.send(HttpMethod.POST, actionUrl, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String msg) {
						Log.d(TAG, "错误：" + msg);
						errorStr = "网络连接错误";
						Message msg2 = mUIHandler.obtainMessage(2457);
						msg2.sendToTarget();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						Log.d(TAG, info.result);
						try {
							// Only "code" and, on failure, "message" are read; a missing key or a
							// non-JSON body lands in the catch with a generic error.
							JSONObject jsonObj = new JSONObject(info.result);
							String code = jsonObj.getString("code");
							if ("200".equals(code)) {
								Message msg2 = mUIHandler.obtainMessage(what);
								msg2.sendToTarget();
							} else {
								errorStr = jsonObj.getString("message");
								Message msg2 = mUIHandler.obtainMessage(2457);
								msg2.sendToTarget();
							}
						} catch (JSONException e) {
							errorStr = "服务器错误";
							Message msg2 = mUIHandler.obtainMessage(2457);
							msg2.sendToTarget();
						}
					}
				});
	}
}
