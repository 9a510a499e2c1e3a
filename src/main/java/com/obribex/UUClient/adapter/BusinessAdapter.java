/*
 * Lists merchants with logo, name, distance and a follow mark whose state lives in each
 * Business_ArrItem. Tapping the mark calls attention, which posts to the unfollow or follow URL
 * according to the item's current is_atten. The reply goes to a main-looper handler, which either
 * writes the new state into the item and redraws the list, or toasts an error. Error text travels
 * in the message's obj rather than in a shared field.
 */
package com.obribex.UUClient.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obribex.UUClient.R;
import com.obribex.UUClient.common.ConnectionValue;
import com.obribex.UUClient.common.PreferencesConfig;
import com.obribex.UUClient.vo.Business_ArrItem;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import cn.trinea.android.common.service.impl.ImageCache;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Merchant list: logo, name, distance and the follow mark; tapping the mark follows or unfollows the
 * merchant for the logged-in member.
 */
public class BusinessAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Business_ArrItem> itemArr;
	/**
	 * Supplied by the caller; each bind asks it for the logo URL with the row's image view as
	 * target.
	 */
	private ImageCache IMAGE_CACHE;
	private String TAG = "BusinessAdapter";

	public BusinessAdapter(Context context,ArrayList<Business_ArrItem> itemArr,ImageCache IMAGE_CACHE) {
		this.context = context;
		this.itemArr = itemArr;
		this.IMAGE_CACHE = IMAGE_CACHE;
	}

	@Override
	public int getCount() {
		return itemArr.size();
	}

	@Override
	public Object getItem(int position) {
		return itemArr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_business, null);
			holder.merLogo = (ImageView) convertView.findViewById(R.id.mer_logo);
			holder.merName = (TextView) convertView.findViewById(R.id.mer_name);
			holder.distance = (TextView) convertView.findViewById(R.id.distance);
			holder.attention = (ImageView) convertView.findViewById(R.id.attention);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Final so the click listener can capture the item this row shows now.
		final Business_ArrItem item = itemArr.get(position);
		IMAGE_CACHE.get(ConnectionValue.BASE_URL+item.getMer_logo(), holder.merLogo);
		holder.merName.setText(item.getMer_name());
		holder.distance.setText(item.getDistance()+"km");
		if ("1".equals(item.getIs_atten())) {
			holder.attention.setImageResource(R.drawable.attention_yes);
		}else {
			holder.attention.setImageResource(R.drawable.attention_no);
		}
		// Set on every bind so a recycled row follows the merchant it shows now.
		holder.attention.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				attention(item);
			}
		});
		return convertView;
	}

	/**
	 * Follows the merchant, or unfollows it when already followed; needs a logged-in member.
	 */
	private void attention(final Business_ArrItem item) {
		// Read on every tap, so a login made after the list was built counts.
		String seq = context.getSharedPreferences(PreferencesConfig.PREFERENCE_FILENAME, Context.MODE_PRIVATE)
				.getString(PreferencesConfig.PREFERENCE_MEM_SEQ, "");
		if (seq.length() == 0) {
			Toast.makeText(context, "请登陆后再试", Toast.LENGTH_SHORT).show();
			return;
		}
		// The state at tap time decides both the URL and the new state: is_atten "1" goes to the
		// unfollow URL and a success sets "0"; anything else goes to the follow URL and sets "1".
		final boolean followed = "1".equals(item.getIs_atten());
		String url = followed ? ConnectionValue.QUIT_ATTENTION_URL : ConnectionValue.ATTENTION_URL;
		RequestParams params = new RequestParams();
		params.addBodyParameter("mem_seq", seq);
		params.addBodyParameter("mer_id", item.getMer_id());
		HttpUtils http = new HttpUtils(5000);
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.d(TAG, "错误："+arg1);
				mUIHandler.obtainMessage(2457, "网络连接错误").sendToTarget();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.d(TAG, "正确："+arg0.result);
				try {
					JSONObject jsonObj = new JSONObject(arg0.result);
					if ("200".equals(jsonObj.getString("code"))) {
						// arg1 is the new state (0 or 1), arg2 is unused, and obj is the item to
						// update.
						mUIHandler.obtainMessage(1, followed ? 0 : 1, 0, item).sendToTarget();
					}else {
						mUIHandler.obtainMessage(2457, jsonObj.getString("message")).sendToTarget();
					}
				} catch (JSONException e) {
					mUIHandler.obtainMessage(2457, "服务器错误").sendToTarget();
				}
			}
		});
	}

	/**
	 * Bound to the main looper, so handleMessage runs on the main thread, where the toast and
	 * notifyDataSetChanged need to be, whatever thread sends the message.
	 */
	private Handler mUIHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// arg1 is the new follow state of the merchant in obj.
				((Business_ArrItem) msg.obj).setIs_atten(String.valueOf(msg.arg1));
				// Redraws the rows so the changed item shows its new follow icon.
				notifyDataSetChanged();
				break;
			case 2457:
				// Every 2457 message in this class carries its text as a String in obj.
				Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	private class ViewHolder {
		ImageView merLogo;
		TextView merName;
		TextView distance;
		ImageView attention;
	}
}
