/*
 * Shows the signed-in member's coupons, and tapping one opens its page in WebPageActivity. The
 * member id comes from the UserInfo preferences and is posted with a fixed coupon_status to the
 * coupon URL. On code "200" the parsed list goes into couponArr and message 1 makes mUIHandler
 * attach a MyCouponAdapter. A network failure, a non-200 code or a parse error instead stores a
 * text in errorStr and sends message 2457, which the handler shows as a toast.
 */
package com.obribex.UUClient;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obribex.UUClient.common.ConnectionValue;
import com.obribex.UUClient.adapter.MyCouponAdapter;
import com.obribex.UUClient.analysis.MyCouponAnalysis;
import com.obribex.UUClient.base.BaseActivity;
import com.obribex.UUClient.vo.MyCouponListVo;
import com.obribex.UUClient.vo.MyCouponVo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

import org.json.JSONException;

public class MyCouponActivity extends BaseActivity {
	private ImageView backView;
	private TextView topTitle;
	private SharedPreferences pre;
	private String seq;
	
	private ListView actList;
	
	/**
	 * Null until a successful reply arrives; the click handler reads it by row position.
	 */
	private ArrayList<MyCouponListVo> couponArr;
	
	private String TAG = "MyCouponActivity";
	/**
	 * Set before each 2457 message so the toast shows the matching failure.
	 */
	private String errorStr;
	
	/**
	 * Created with the activity, so its handleMessage runs on the main thread and can set the
	 * adapter.
	 */
	private Handler mUIHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 1:
						MyCouponAdapter adapter = new MyCouponAdapter(MyCouponActivity.this, couponArr);
						actList.setAdapter(adapter);
						break;
					case 2457:
                        Toast.makeText(MyCouponActivity.this, errorStr,
                                Toast.LENGTH_SHORT).show();
						break;
					default:
						break;
					}
				}
			};
	
	@Override
	public void initCreateView() {
		setContentView(R.layout.activity_mycoupon);
		pre = getSharedPreferences("UserInfo", MODE_PRIVATE);
		// An empty string stands for no stored member and is posted unchanged.
		seq = pre.getString("mem_seq", "");
		
		initView();
		readData();
		// Registered after readData starts, and rows only appear once couponArr is set, so
		// get(position) has data to read.
		actList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle mBundle = new Bundle();
				// Only the coupon's url is passed; WebPageActivity gets no other extra.
				mBundle.putString("url", couponArr.get(position).getUrl());
				Intent intent = new Intent(MyCouponActivity.this, WebPageActivity.class);
				intent.putExtras(mBundle);
				MyCouponActivity.this.startActivity(intent);
				
			}
		});
	}
	
	private void initView(){
		topTitle = (TextView)findViewById(R.id.topTitle);
		topTitle.setText("我的优惠券");
		backView = (ImageView)findViewById(R.id.topLeftbtn);
		backView.setVisibility(View.VISIBLE);
		backView.setBackgroundResource(R.drawable.back_button);
		backView.setOnClickListener(this);
		
		actList = (ListView)findViewById(R.id.couponList);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.topLeftbtn:
			this.finish();
			break;

		default:
			break;
		}
	}
	
	private void readData(){
		RequestParams params = new RequestParams();
		params.addBodyParameter("mem_seq", seq);
		// Every request sends the same coupon_status value.
		params.addBodyParameter("coupon_status", "1");
		// Allows 10000 ms, twice the timeout used by the attention and store screens.
		HttpUtils utils = new HttpUtils(10000);
		utils.send(HttpRequest.HttpMethod.POST, ConnectionValue.PERSONAL_COUPON_URL, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException e, String msg) {
				Log.i(TAG, "错误"+msg);
				errorStr = "网络不给力";
				Message msg2 = mUIHandler.obtainMessage(2457);
				msg2.sendToTarget();
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				Log.i(TAG, "正确"+info.result);
				MyCouponAnalysis analysis = new MyCouponAnalysis();
				try {
					MyCouponVo myCoupon = analysis.analysisCoupon(info.result);
					// A missing code fails the equals check and goes to the error branch instead
					// of throwing.
					if("200".equals(myCoupon.getCode())){
						couponArr = myCoupon.getCouponArr();
						Message msg2 = mUIHandler.obtainMessage(1);
						msg2.sendToTarget();
					}else{
						errorStr = myCoupon.getMessage();
						Message msg2 = mUIHandler.obtainMessage(2457);
						msg2.sendToTarget();
					}
				} catch (JSONException e) {
					Log.d(TAG, "错误："+e);
					errorStr = "服务器解析错误";
					Message msg2 = mUIHandler.obtainMessage(2457);
					msg2.sendToTarget();
				}
			}
		});
	}
}
