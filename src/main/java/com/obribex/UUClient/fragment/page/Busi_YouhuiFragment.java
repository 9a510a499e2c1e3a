/*
 * Lists a merchant's coupons. onCreateView takes mer_id from the arguments of the fragment tagged
 * "mer_idTag", builds the view and preferences, and posts mer_id, the member sequence and the
 * cached coordinates to the coupon endpoint. The callback stores the parsed coupon list and sends
 * message 1, or sets errorStr and sends 2457, and mUIHandler then binds the list or shows a toast.
 * Tapping a coupon opens DiscoveryDetailActivity with its url and coupon_id. A location client
 * created in onResume and stopped in onPause saves positive fixes through PreferencesConfig.
 */
package com.obribex.UUClient.fragment.page;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.obribex.UUClient.common.ConnectionValue;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.obribex.UUClient.DiscoveryDetailActivity;
import com.obribex.UUClient.adapter.Busi_youhuiAdapter;
import com.obribex.UUClient.analysis.Busi_YouhuiAnalysis;
import com.obribex.UUClient.common.PreferencesConfig;
import com.obribex.UUClient.fragment.view.Busi_YouhuiView;
import com.obribex.UUClient.vo.Busi_YouhuiVo;
import com.obribex.UUClient.vo.Busi_Youhui_Couponlist;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 商家详情--优惠
 */
public class Busi_YouhuiFragment extends Fragment {

    /**
     * Milliseconds between location fixes requested while resumed.
     */
    private static final int UPDATE_TIME = 1000;
    private String TAG = "Busi_YouhuiFragment";

    private Busi_YouhuiView yhView;

    private String mer_id;// 商家id

    private LocationClient locationClient;// 定位客户端

    private double lat, lng;// 经纬度

    // 缓存
    private PreferencesConfig config;
    private SharedPreferences pre;

    private String seq;
    /**
     * Read from "UserInfo" preferences in readData, with fixed defaults; the listener's lat/lng do
     * not feed this request directly.
     */
    private String latCache, lngCache;

    /**
     * Null until a "200" response; rows appear only after handler case 1 binds it, so a click
     * always finds it set.
     */
    private ArrayList<Busi_Youhui_Couponlist> couponlist;

    /**
     * Toast text for message 2457, written just before each such message.
     */
    private String errorStr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 获取mer_id
        Fragment fragment = getFragmentManager().findFragmentByTag("mer_idTag");
        // Needs a fragment tagged "mer_idTag" with "mer_id" in its arguments; if it is missing,
        // fragment or bundle is null.
        Bundle bundle = fragment.getArguments();
        mer_id = bundle.getString("mer_id");

        // initView must come before readData and the click listener, since it creates yhView and
        // assigns pre, which both use.
        initView();
        readData();

        // 优惠列表点击
        yhView.youhuiListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle mBundle = new Bundle();
                // Both extras come from the same tapped coupon.
                mBundle.putString("url",couponlist.get(position).getUrl());
                mBundle.putString("coupon_id", couponlist.get(position).getCoupon_id());
                Intent intent = new Intent(getActivity(), DiscoveryDetailActivity.class);
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });
        return yhView.view;
    }

    private void initView() {
        yhView = new Busi_YouhuiView(getActivity());
        config = new PreferencesConfig(getActivity());

        pre = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        // Empty string when no mem_seq is stored; sent as-is.
        seq = pre.getString("mem_seq", "");
    }

    private void readData() {
        latCache = pre.getString("user_lat", "39.222117");
        lngCache = pre.getString("user_lng", "117.222374");
        RequestParams params = new RequestParams();
        params.addBodyParameter("mer_id", mer_id);
        params.addBodyParameter("mem_seq", seq);
        params.addBodyParameter("lon", lngCache);
        params.addBodyParameter("lat", latCache);
        // 设置设置连接超时时间
        HttpUtils utils = new HttpUtils(5 * 1000);
        utils.send(HttpRequest.HttpMethod.POST, ConnectionValue.BUSINESS_YOUHUI_URL, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.d(TAG, "优惠-错误：" + arg1);
                errorStr = "网路不给力";
                Message msg = mUIHandler.obtainMessage(2457);
                msg.sendToTarget();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d(TAG, "优惠-正确：" + responseInfo.result);

                Busi_YouhuiAnalysis analysis = new Busi_YouhuiAnalysis();
                try {
                    Busi_YouhuiVo vo = analysis.analysisYouHui(responseInfo.result);
                    String code = vo.getCode();
                    // Any code but "200", null included, shows the server's message instead of the
                    // list.
                    if ("200".equals(code)) {
                        couponlist = vo.getCouponlistArr();
                        Message msg = mUIHandler.obtainMessage(1);
                        msg.sendToTarget();
                    } else {
                        errorStr = vo.getMessage();
                        Message msg = mUIHandler.obtainMessage(2457);
                        msg.sendToTarget();
                    }
                } catch (JSONException e) {
                    // Parse failures become a fixed message so the user still sees a toast.
                    Log.d(TAG, "错误：" + e);
                    errorStr = "服务器解析错误";
                    Message msg = mUIHandler.obtainMessage(2457);
                    msg.sendToTarget();
                }
            }
        });

    }

    /**
     * Created with the fragment, so its messages run on that looper; view work stays here rather
     * than in the network callback.
     */
    private Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops late responses once the fragment has no activity, since the toast and adapter
            // need a context.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 2457:
                    Toast.makeText(getActivity(), errorStr, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Busi_youhuiAdapter adapter = new Busi_youhuiAdapter(getActivity(), couponlist);
                    yhView.youhuiListview.setAdapter(adapter);
                    break;
            }
        }
    };

    /**
     * Each resume builds a fresh client with GPS on, bd09ll coordinates and a UPDATE_TIME scan
     * span.
     */
    private void MyLocation() {
        locationClient = new LocationClient(getActivity());
        locationClient.registerLocationListener(new MyLocationListenner());

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(UPDATE_TIME);
        locationClient.setLocOption(option);// 设置定位参数
        locationClient.start();// 开始定位
    }

    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                lat = location.getLatitude();
                lng = location.getLongitude();

                // Saved only when both values are positive; for example, 39.1, 117.2 becomes
                // "39.1" and "117.2", and zero or negative values are skipped.
                if (lat > 0 & lng > 0) {
                    config.saveLatLng(lat + "", lng + "");
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts after onCreateView has sent its request, so that request used previously cached
        // coordinates.
        MyLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set by MyLocation in onResume, which always precedes onPause.
        locationClient.stop();
    }
}
