/*
 * Shows a merchant's detail info. On view creation it reads the merchant id from the fragment
 * tagged "mer_idTag". It then posts that id, the member sequence and the cached coordinates to the
 * business detail endpoint, and stores the parsed slogan, phone, description, images and store
 * list in fields before sending message 1 to mUIHandler, or sets errorStr and sends 2457. The
 * handler fills the view or shows a toast. Tapping the phone dials the loaded number, and tapping
 * a store opens LocMapActivity with its coordinates. A location client runs from onResume to
 * onPause, saving positive fixes through PreferencesConfig.
 */
package com.obribex.UUClient.fragment.page;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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
import com.obribex.UUClient.LocMapActivity;
import com.obribex.UUClient.adapter.Busi_infoAdapter;
import com.obribex.UUClient.adapter.page.Busi_info_ImagePagerAdapter;
import com.obribex.UUClient.analysis.Busi_InfoAnalysis;
import com.obribex.UUClient.base.BaseApplication;
import com.obribex.UUClient.common.PreferencesConfig;
import com.obribex.UUClient.fragment.view.Busi_InfoView;
import com.obribex.UUClient.utils.ListItemViewUtils;
import com.obribex.UUClient.vo.Busi_InfoVo;
import com.obribex.UUClient.vo.Busi_Info_Storelist;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import cn.trinea.android.common.service.impl.ImageCache;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 商家详情--信息
 */
public class Busi_InfoFragment extends Fragment {

    /**
     * Scan span in milliseconds, so a fix is requested about once a second while resumed.
     */
    private static final int UPDATE_TIME = 1000;
    /**
     * Application-wide image cache handed to the image pager adapter when the pictures are shown.
     */
    public static final ImageCache IMAGE_CACHE= BaseApplication.IMAGE_CACHE;
    private String TAG = "Busi_InfoFragment";

    private Busi_InfoView infoView;
    private String mer_id;// 商家id

    private LocationClient locationClient;// 定位客户端

    private double lat, lng;// 经纬度

    // 缓存
    private PreferencesConfig config;
    private SharedPreferences pre;

    /**
     * Member sequence from "UserInfo" preferences; empty string when nothing is stored, and sent
     * as mem_seq with the request.
     */
    private String seq;
    /**
     * Read as strings in readData and sent as lon/lat; they come from preferences, not from the
     * lat/lng fields the listener sets.
     */
    private String latCache, lngCache;

    /**
     * These and the lists below are set by onSuccess only when the code is "200" and read by
     * handler case 1; they are null until then.
     */
    private String mer_slogan, mer_phone, mer_desc;

    private ArrayList<String> imgs;
    private ArrayList<Busi_Info_Storelist> storelistArr;

    /**
     * Text for the 2457 toast, always assigned just before that message is sent.
     */
    private String errorStr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        infoView = new Busi_InfoView(getActivity());

        // 获取mer_id
        Fragment fragment = getFragmentManager().findFragmentByTag("mer_idTag");
        // Requires a fragment tagged "mer_idTag" in this fragment manager whose arguments hold
        // "mer_id"; otherwise fragment or bundle is null here.
        Bundle bundle = fragment.getArguments();
        mer_id = bundle.getString("mer_id");

        // initData must run first because readData reads from pre, which initData assigns.
        initData();
        readData();

        // 打电话
        infoView.phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = mer_phone;
                // Until a "200" response sets mer_phone, a tap does nothing.
                if (number == null) {
                    return;
                }
                // ACTION_CALL places the call directly instead of opening the dialer, which
                // Android allows only with the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri
                        .parse("tel:" + number));
                startActivity(intent);
            }
        });

        infoView.addrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows exist only after handler case 1 sets the adapter from storelistArr, so
                // position indexes the loaded list.
                String store_location = storelistArr.get(position).getStore_location();// 获取商家位置，以逗号隔开
                // For a value such as "39.1,117.2", ll[0] is "39.1", passed as lat, and ll[1] is
                // "117.2", passed as lng.
                String[] ll = store_location.split(",");

                Bundle mBundle = new Bundle();
                mBundle.putString("lat", ll[0]);
                mBundle.putString("lng", ll[1]);

                Intent intent = new Intent(getActivity(), LocMapActivity.class);
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });
        return infoView.view;
    }

    private void initData() {
        config = new PreferencesConfig(getActivity());

        pre = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        seq = pre.getString("mem_seq", "");
    }

    private void readData() {
        // Fallback coordinates used when nothing is cached under user_lat or user_lng.
        latCache = pre.getString("user_lat", "39.222117");
        lngCache = pre.getString("user_lng", "117.222374");
        RequestParams params = new RequestParams();
        params.addBodyParameter("mer_id", mer_id);
        params.addBodyParameter("mem_seq", seq);
        params.addBodyParameter("lon", lngCache);
        params.addBodyParameter("lat", latCache);
        // 设置设置连接超时时间
        HttpUtils utils = new HttpUtils(5 * 1000);
        utils.send(HttpRequest.HttpMethod.POST, ConnectionValue.BUSINESS_DETAIL_URL, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.d(TAG, "信息- 错误：" + arg1);
                errorStr = "网路不给力";
                Message msg = mUIHandler.obtainMessage(2457);
                msg.sendToTarget();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d(TAG, "信息-正确：" + responseInfo.result);

                Busi_InfoAnalysis analysis = new Busi_InfoAnalysis();

                try {
                    Busi_InfoVo vo = analysis.analysisBusiInfo(responseInfo.result);
                    String code = vo.getCode();
                    // Only "200" counts as success; any other code, null included, shows the
                    // server's message instead.
                    if ("200".equals(code)) {
                        mer_slogan = vo.getMer_slogan();
                        mer_phone = vo.getMer_phone();
                        mer_desc = vo.getMer_desc();
                        imgs = vo.getImgsArr();
                        storelistArr = vo.getStorelistArr();
                        // 发送信息
                        Message msg = mUIHandler.obtainMessage(1);
                        msg.sendToTarget();
                    } else {
                        errorStr = vo.getMessage();
                        // 发送信息
                        Message msg = mUIHandler.obtainMessage(2457);
                        msg.sendToTarget();
                    }
                } catch (JSONException e) {
                    // An unparsable response becomes a fixed parse-error toast rather than
                    // escaping the callback.
                    Log.d(TAG, "错误：" + e);
                    errorStr = "服务器解析错误";
                    Message msg = mUIHandler.obtainMessage(2457);
                    msg.sendToTarget();
                }
            }
        });
    }

    /**
     * View updates go through this Handler, created with the fragment, so they run on its looper;
     * message 1 means data loaded and 2457 means show errorStr.
     */
    private Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A response can arrive after the fragment has left its activity; with no context the
            // views and toast cannot be built, so the message is dropped.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 2457:
                    Toast.makeText(getActivity(), errorStr, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    infoView.mer_slogan.setText(mer_slogan);
                    infoView.info_descView.setText(mer_desc);

                    // 商家地址
                    Busi_infoAdapter adapter = new Busi_infoAdapter(getActivity(),storelistArr);
                    infoView.addrListView.setAdapter(adapter);
                    // Called after setAdapter so it works on the store rows just attached.
                    ListItemViewUtils.setListViewHeightBasedOnChildren(infoView.addrListView);

                    // 图片循环
                    Busi_info_ImagePagerAdapter imgAdapter = new Busi_info_ImagePagerAdapter(getActivity(), imgs, IMAGE_CACHE);
                    // Pages advance every 5 * 1000 = 5000 ms.
                    infoView.imgPager.setInterval(5 * 1000);
                    infoView.imgPager.startAutoScroll();
                    infoView.imgPager.setAdapter(imgAdapter);
                    // Returns the outer scroll view to the top once the list and pager are filled.
                    infoView.myScroll.smoothScrollTo(0, 0);
                    break;
            }
        }
    };

    /**
     * Builds a new client on every call, registers the listener and starts GPS-enabled polling in
     * bd09ll coordinates.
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

                // Both values must be positive to be saved; for example a fix of 39.1, 117.2 is
                // stored as "39.1" and "117.2", while zero or negative values are skipped.
                if (lat > 0 & lng > 0) {
                    config.saveLatLng(lat + "", lng + "");
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Location starts after onCreateView's request was sent, so that request used coordinates
        // cached earlier.
        MyLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // locationClient was set by MyLocation in onResume, which always runs before onPause.
        locationClient.stop();
    }
}
