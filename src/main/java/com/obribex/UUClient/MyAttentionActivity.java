/*
 * Lists the merchants the signed-in member follows. initCreateView reads mem_seq from the UserInfo
 * preferences, finds the views, starts a POST request and sets the row click handler. The request
 * callbacks parse the reply and send mUIHandler either message 1 with the list stored in a field
 * or message 2457 with an error text, and the handler builds the adapter or shows a toast. Tapping
 * a row opens BusinessDetailActivity for that merchant.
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
import com.obribex.UUClient.adapter.MyAttentionAdapter;
import com.obribex.UUClient.analysis.MyAttentionAnalysis;
import com.obribex.UUClient.base.BaseActivity;
import com.obribex.UUClient.base.BaseApplication;
import com.obribex.UUClient.vo.MyAttentionListVo;
import com.obribex.UUClient.vo.MyAttentionVo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import cn.trinea.android.common.service.impl.ImageCache;

import java.util.ArrayList;

import org.json.JSONException;

public class MyAttentionActivity extends BaseActivity {
	private ImageView backView;
	private TextView topTitle;
	private SharedPreferences pre;
	private String seq;
    /**
     * Image cache shared through the application and handed to the adapter for row images.
     */
    public static final ImageCache IMAGE_CACHE = BaseApplication.IMAGE_CACHE;

	private ListView attentionListView;
	/**
	 * Set only from a reply whose code is "200". Row clicks index into it, which holds because
	 * rows exist only once the adapter is built from this list.
	 */
	private ArrayList<MyAttentionListVo> attentionList;
	
	private String TAG = "MyAttentionActivity";
	/**
	 * The callbacks write this just before sending message 2457, so the handler toasts the latest
	 * failure text.
	 */
	private String errorStr;
	
	/**
	 * Built during activity construction, so it runs messages on the main looper, where touching
	 * views is allowed.
	 */
	private Handler mUIHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 1:
						MyAttentionAdapter adapter = new MyAttentionAdapter(MyAttentionActivity.this, 
								attentionList,IMAGE_CACHE);
						attentionListView.setAdapter(adapter);
						break;
					case 2457:
                        Toast.makeText(MyAttentionActivity.this, errorStr,
                                Toast.LENGTH_SHORT).show();
						break;
					default:
						break;
					}
				}
			};
	@Override
	public void initCreateView() {
		setContentView(R.layout.activity_myattention);
		pre = getSharedPreferences("UserInfo", MODE_PRIVATE);
		// Falls back to an empty string when no member id is stored, and that value is still sent
		// as mem_seq.
		seq = pre.getString("mem_seq", "");
		
		initView();
		// Runs before the click listener is set, but nothing can be tapped until the reply arrives
		// and the adapter is set.
		readData();
		
		attentionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position matches the list index because the adapter is built straight from
				// attentionList.
				String mer_id = attentionList.get(position).getMer_id();
				String title = attentionList.get(position).getMer_name();
				Bundle mBundle = new Bundle();
				mBundle.putString("mer_id", mer_id);
				mBundle.putString("title", title);
				Intent intent  = new Intent(MyAttentionActivity.this, BusinessDetailActivity.class);
				intent.putExtras(mBundle);
				MyAttentionActivity.this.startActivity(intent);
			}
		});
	}
	
	private void initView(){
		topTitle = (TextView)findViewById(R.id.topTitle);
		topTitle.setText("商家");
		backView = (ImageView)findViewById(R.id.topLeftbtn);
		backView.setVisibility(View.VISIBLE);
		backView.setBackgroundResource(R.drawable.back_button);
		backView.setOnClickListener(this);
		
		attentionListView = (ListView)findViewById(R.id.attentionList);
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
		params.addBodyParameter("mem_seq",seq);
		// Gives up after 5000 ms, and the failure then takes the onFailure path.
		HttpUtils utils = new HttpUtils(5000);
		utils.send(HttpRequest.HttpMethod.POST, ConnectionValue.PERSONAL_ATTENMER_URL, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String msg) {
						Log.d(TAG, msg);
						errorStr = "网络不给力";
						Message msg2 = mUIHandler.obtainMessage(2457);
						msg2.sendToTarget();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						Log.d(TAG, info.result);
						String jsonStr = info.result;
						MyAttentionAnalysis analysis = new MyAttentionAnalysis();
						try {
							MyAttentionVo attention = analysis.analysisAttention(jsonStr);
							// Comparing from the literal side treats a null code as a failure
							// instead of throwing.
							if("200".equals(attention.getCode())){
								attentionList = attention.getMyAttentionList();
								Message msg2 = mUIHandler.obtainMessage(1);
								msg2.sendToTarget();
							}else{
								// A non-200 reply shows the server's own message in the toast.
								errorStr = attention.getMessage();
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
