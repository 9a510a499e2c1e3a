/*
 * Lists the member's saved items and opens DiscoveryDetailActivity for a tapped one.
 * initCreateView reads mem_seq from the UserInfo preferences, sets up the title bar and list, and
 * posts to the store URL. The callbacks parse the reply with MyStoreAnalysis. A "200" code fills
 * myStoreArr and sends message 1 so mUIHandler can attach the adapter; any other code, a network
 * failure or a JSON error stores errorStr and sends message 2457, which the handler shows as a
 * toast.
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
import com.obribex.UUClient.adapter.MyStoreAdapter;
import com.obribex.UUClient.analysis.MyStoreAnalysis;
import com.obribex.UUClient.base.BaseActivity;
import com.obribex.UUClient.vo.MyStoreListVo;
import com.obribex.UUClient.vo.MyStoreVo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

import org.json.JSONException;

public class MyStoreActivity extends BaseActivity {
	private ImageView backView;
	private TextView topTitle;
	private SharedPreferences pre;
	private String seq;
	
	private ListView mystoreList;
	
	/**
	 * Stays null until a "200" reply; the row click handler reads it by position.
	 */
	private ArrayList<MyStoreListVo> myStoreArr;
	private String TAG = "MyStoreActivity";
	/**
	 * Filled right before each 2457 message is sent, so the handler always toasts the text for
	 * that failure.
	 */
	private String errorStr;
	
	/**
	 * Field initialiser on the activity, so messages are handled on the main looper and may touch
	 * mystoreList.
	 */
	private Handler mUIHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 1:
						MyStoreAdapter adapter = new MyStoreAdapter(MyStoreActivity.this, myStoreArr);
						mystoreList.setAdapter(adapter);
						break;
					case 2457:
                        Toast.makeText(MyStoreActivity.this, errorStr,
                                Toast.LENGTH_SHORT).show();
						break;
					default:
						break;
					}
				}
			};
	
	@Override
	public void initCreateView() {
		setContentView(R.layout.activity_mystore);
		pre = getSharedPreferences("UserInfo", MODE_PRIVATE);
		// Missing member id becomes an empty string, which is still sent.
		seq = pre.getString("mem_seq", "");
		
		initView();
		readData();
		// Rows exist only after the adapter is built from myStoreArr, so get(position) is reached
		// only with data present.
		mystoreList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle mBundle = new Bundle();
				mBundle.putString("url", myStoreArr.get(position).getUrl());
				// Both url and coupon_id of the tapped row go to the detail screen.
				mBundle.putString("coupon_id", myStoreArr.get(position).getCoupon_id());
				Intent intent  = new Intent(MyStoreActivity.this, DiscoveryDetailActivity.class);
				intent.putExtras(mBundle);
				MyStoreActivity.this.startActivity(intent);
			}
		});
	}
	
	private void initView(){
		topTitle = (TextView)findViewById(R.id.topTitle);
		topTitle.setText("收藏");
		backView = (ImageView)findViewById(R.id.topLeftbtn);
		backView.setVisibility(View.VISIBLE);
		backView.setBackgroundResource(R.drawable.back_button);
		backView.setOnClickListener(this);
		
		mystoreList = (ListView)findViewById(R.id.mystoreList);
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
		// 5000 ms timeout; a slow server ends in onFailure.
		HttpUtils utils = new HttpUtils(5000);
		utils.send(HttpRequest.HttpMethod.POST, ConnectionValue.PERSONAL_STORE_URL, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException e, String msg) {
				Log.e(TAG, msg);
				errorStr = "网络不给力";
				Message msg2 = mUIHandler.obtainMessage(2457);
				msg2.sendToTarget();
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				Log.e(TAG, info.result);
				String jsonStr = info.result;
				MyStoreAnalysis analysis = new MyStoreAnalysis();
				MyStoreVo myStore;
				try {
					myStore = analysis.analysisMyStore(jsonStr);
					String code = myStore.getCode();
					// Null-safe compare: a missing code counts as failure.
					if("200".equals(code)){
						myStoreArr = myStore.getMyStoreArr();
						Message msg2 = mUIHandler.obtainMessage(1);
						msg2.sendToTarget();
					}else{
						// Any code other than "200" shows the server's message.
						errorStr = myStore.getMessage();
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
