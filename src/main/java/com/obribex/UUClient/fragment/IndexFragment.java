/*
 * Home screen that loads the coupon list and then the carousel, shows both through one adapter,
 * and labels the stored position with its province. Data moves in a chain. readData posts the
 * member seq and the cached coordinates; success stores itemArr and sends message 1. The handler
 * then calls readImgData, whose success stores newslist and sends message 2, which builds the
 * adapter. Any failure fills errorStr and sends 2457, which shows a toast and ends the
 * pull-to-refresh. A location client started in onResume and stopped in onPause only saves
 * coordinates, and the next readData picks them up.
 */
package com.obribex.UUClient.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.obribex.UUClient.DiscoveryDetailActivity;
import com.obribex.UUClient.WebPageActivity;
import com.obribex.UUClient.adapter.IndexAdapter;
import com.obribex.UUClient.analysis.IndexAnalysis;
import com.obribex.UUClient.base.BaseApplication;
import com.obribex.UUClient.common.ConnectionValue;
import com.obribex.UUClient.common.PreferencesConfig;
import com.obribex.UUClient.fragment.view.IndexView;
import com.obribex.UUClient.vo.Discovery_ArrInfoVo;
import com.obribex.UUClient.vo.Discovery_ArrItem;
import com.obribex.UUClient.vo.IndexTopImg;
import com.obribex.UUClient.vo.IndexTopImg_Newslist;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import cn.trinea.android.common.service.impl.ImageCache;

import java.util.ArrayList;

import org.json.JSONException;

public class IndexFragment extends Fragment {
	/**
	 * The same cache object as BaseApplication's, handed to every adapter built here.
	 */
	public static final ImageCache IMAGE_CACHE = BaseApplication.IMAGE_CACHE;
	private static final int UPDATE_TIME = 100000;// 定位刷新时间100000

	private String TAG = "IndexFragment";
	/**
	 * errorStr is written by the network callbacks and read by the handler for the failure toast;
	 * latCache and lngCache hold the coordinates last read from preferences.
	 */
	private String seq , errorStr , latCache , lngCache;
	private SharedPreferences pre;
	private int screenWidth;
	private IndexAnalysis analysis;
	//List数据
	private ArrayList<Discovery_ArrItem> itemArr;
	//轮播图数据
	private ArrayList<IndexTopImg_Newslist> newslist;
	private IndexView indexView;
	/** 百度地图的API **/
	private LocationClient locationClient;
	private double lat,lng;
	private PreferencesConfig config;

	private PoiSearch mPoiSearch;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		config = new PreferencesConfig(getActivity());
		// Opens the file that PreferencesConfig writes, so coordinates saved by the location
		// listener reach later reads here.
		pre = getActivity().getSharedPreferences(PreferencesConfig.PREFERENCE_FILENAME, Context.MODE_PRIVATE);//手机本地配置文件获取
		// Read only when the view is created, so a later login is not seen until the view is
		// rebuilt.
		seq = pre.getString(PreferencesConfig.PREFERENCE_MEM_SEQ, "");// 获取用户登陆标识符
		analysis = new IndexAnalysis();
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay() .getMetrics(metric);
		screenWidth = metric.widthPixels; // 屏幕宽度
		// Must run before the refresh listener below is attached, because it creates indexView.
		initWidget();
		initLoc();
		
		//刷新监听
		indexView.mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				readData();
			}
		});
		return indexView.view;
	}
	
	/**
	 * 控件
	 */
	private void initWidget(){
		indexView = new IndexView(getActivity());
		// The first load starts here, before initLoc, and uses whatever coordinates are stored at
		// this moment.
		readData();
		//列表点击监听
		indexView.acListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions 0 and 1 are not coupon rows, so item n sits at position n + 2; a tap
				// at position 2 opens itemArr index 0.
				if(position>1){//减去头部，从0开始
					// Type "1" opens a web page with the item's url and name; every other type
					// opens the detail screen, which also gets coupon_id.
					if(itemArr.get(position-2).getCoupon_type().equals("1")){//跳转广告
						Bundle mBundle = new Bundle();
						mBundle.putString("url", itemArr.get(position-2).getUrl());
						mBundle.putString("title",itemArr.get(position-2).getCoupon_name());
						Intent intent = new Intent(getActivity(),WebPageActivity.class);
						intent.putExtras(mBundle);
						startActivity(intent);
					}else{//跳转详情
						Bundle mBundle = new Bundle();
						mBundle.putString("url", itemArr.get(position-2).getUrl());
						mBundle.putString("coupon_id", itemArr.get(position-2).getCoupon_id());
						mBundle.putString("title",itemArr.get(position-2).getCoupon_name());
						Intent intent = new Intent(getActivity(),DiscoveryDetailActivity.class);
						intent.putExtras(mBundle);
						startActivity(intent);
					}
				}
			}
		});
	}
	/**
	 * 从本地读取上次的经纬度
	 */
	private void initLoc(){
		// Falls back to built-in default coordinates when none are saved; parseDouble throws if a
		// stored value is not numeric.
		latCache = pre.getString(PreferencesConfig.PREFERENCE_LAT, "39.222117");
		lngCache = pre.getString(PreferencesConfig.PREFERENCE_LNG, "117.222374");
		Double lat = Double.parseDouble(latCache);
		Double lng = Double.parseDouble(lngCache);
		mPoiSearch = PoiSearch.newInstance();//百度地图搜索服务
		
		GeoCoder mSearch = GeoCoder.newInstance();
		LatLng loc = new LatLng(lat, lng);
		ReverseGeoCodeOption option = new ReverseGeoCodeOption().location(loc);
		mSearch.reverseGeoCode(option);
		mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				// A null result or any error code leaves the location label unchanged.
				if(result == null || result.error != SearchResult.ERRORNO.NO_ERROR){
					System.out.println("没有找到结果");
					return;
				}
				System.out.println(result.getAddressDetail().province+"--"+result.getAddress());
				// Only the province part of the resolved address is shown.
				indexView.locTextView.setText(result.getAddressDetail().province);
			}
			
			@Override
			public void onGetGeoCodeResult(GeoCodeResult arg0) {
				
			}
		});
		
	}
	
	/**
	 * 读取网络列表数据
	 */
	private void readData(){
		// Read again on every load, so a refresh uses the newest coordinates saved by the location
		// listener.
		latCache = pre.getString(PreferencesConfig.PREFERENCE_LAT, "39.222117");
		lngCache = pre.getString(PreferencesConfig.PREFERENCE_LNG, "117.222374");
		RequestParams params = new RequestParams();
		params.addBodyParameter("seq", seq);
		params.addBodyParameter("lat", latCache);
		params.addBodyParameter("lon", lngCache);
		// A new client for each call, built with a 10000 timeout value.
		HttpUtils utils = new HttpUtils(10000);
		
		utils.send(HttpRequest.HttpMethod.POST, ConnectionValue.INDEX_URL, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException exception, String json) {
				Log.d(TAG, "错误："+json);
				errorStr = "网络不给力";
				// The callbacks only set fields and post messages, and mUIHandler does all view
				// work.
				Message msg = mUIHandler.obtainMessage(2457);//接口数据读取失败
                msg.sendToTarget();
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d(TAG, "主页正确："+responseInfo.result);
				String json = responseInfo.result;
				try {
					Discovery_ArrInfoVo infoArr = analysis.analysisIndexArr(json);
					String code = infoArr.getCode();
					if("200".equals(code)){//读取成功
						//刷新列表
						itemArr = infoArr.getItemArr();
						// The list is kept but not shown yet; message 1 makes the handler fetch
						// the carousel, so the adapter is built only once both requests succeed.
						Message msg = mUIHandler.obtainMessage(1);//接口数据读取成功
		                msg.sendToTarget();
					}else{
						//刷新失败
						errorStr = infoArr.getMessage();
						Message msg = mUIHandler.obtainMessage(2457);
		                msg.sendToTarget();
					}
				} catch (JSONException e) {
					// A malformed reply is reported like a network failure, so the refresh
					// indicator still stops.
					Log.d(TAG, "错误："+e);
					errorStr = "服务器解析错误";
					Message msg = mUIHandler.obtainMessage(2457);
	                msg.sendToTarget();
				}
			}
		});
	}
	/**
	 * 读取轮播图
	 */
	private void readImgData(){
		HttpUtils utils = new HttpUtils(10000);
		// Sends no body parameters, so the carousel does not depend on the member or the position.
		utils.send(HttpRequest.HttpMethod.POST, ConnectionValue.INDEX_IMG_URL, new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException exception, String json) {
				// A carousel failure also shows the toast and keeps the previous adapter, even
				// though the new list data was already stored.
				Log.e(TAG, "图片读取错误："+exception.getExceptionCode()+"--"+exception.getMessage());
				errorStr = "服务器错误";
				Message msg = mUIHandler.obtainMessage(2457);//接口数据读取失败
                msg.sendToTarget();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d(TAG, "轮播图读取正确："+responseInfo.result);
				String json = responseInfo.result;
				try {
					IndexTopImg topIndex = analysis.analysisTopImg(json);
					String code = topIndex.getCode();
					if("200".equals(code)){//读取成功
						//刷新列表
						newslist = topIndex.getNewslist();
						Message msg = mUIHandler.obtainMessage(2);//接口数据读取成功
		                msg.sendToTarget();
					}else{
						//刷新失败
						errorStr = topIndex.getMessage();
						Message msg = mUIHandler.obtainMessage(2457);
		                msg.sendToTarget();
					}
				} catch (JSONException e) {
					Log.d(TAG, "错误："+e);
					errorStr = "服务器解析错误";
					Message msg = mUIHandler.obtainMessage(2457);
	                msg.sendToTarget();
				}
			}
		});
	}
	/**
	 * Handles three codes: 1 chains to readImgData, 2 shows the data, and 2457 reports errorStr;
	 * any other code is ignored.
	 */
	private Handler mUIHandler = new Handler()  
    {  
        public void handleMessage(Message msg) {  
        	// Replies can arrive after the fragment has detached, when getActivity is null and
        	// building views or toasts would fail.
        	if(getActivity() == null){//页面已离开
        		return;
        	}
        	switch (msg.what) {
			case 1:
				readImgData();
				break;
			// A fresh adapter is built on every load from both the list and the carousel data,
			// then the list jumps back to the top.
			case 2:
				//刷新列表
				IndexAdapter arrAdapter = new IndexAdapter(screenWidth,getActivity(), itemArr,newslist,IMAGE_CACHE);
				indexView.acListView.setAdapter(arrAdapter);
				indexView.acListView.setSelection(0);
				//停止刷新
				indexView.mListview.onRefreshComplete();
				break;
			// Both this branch and the success branch end the pull-to-refresh indicator.
			case 2457:// 读取失败
				Toast.makeText(getActivity(), errorStr, Toast.LENGTH_SHORT).show();
				//停止刷新
				indexView.mListview.onRefreshComplete();
				break;
			}
        };  
    };
	
	/**
	 * Creates a new client each time the fragment resumes, asks for GPS and bd09ll coordinates on
	 * the UPDATE_TIME scan span, and starts updates.
	 */
	private void MyLocation(){
		locationClient = new LocationClient(getActivity());
		locationClient.registerLocationListener(new MyLocationListenner());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(UPDATE_TIME); // 定位刷新时间
		locationClient.setLocOption(option);
		locationClient.start();
	}
	/**
     * 监听Fragment的生命周期
     */
    @Override
	public void onResume() {
        super.onResume();
        MyLocation();
    }
    @Override
	public void onPause() {
        super.onPause();
        // Stops the client made by the matching onResume, so no positions are saved while the
        // screen is paused.
        locationClient.stop();
    }
	// =========================================================================

	// 以下函数/类均为百度地图所需要的函数/类
	/**
	 * 定位 LocationClient类 实现此方法，获取定位结果
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location is ignored, and the stored coordinates stay as they were.
			if (location == null) {
				return;
			}

			// 获取纬度
			lat = location.getLatitude();

			// 获取经度
			lng = location.getLongitude();
			System.out.println(lat+"------"+lng);
			// Only positive latitude and longitude are saved: 39.1, 117.2 is stored, while 0, 0 or
			// -33.9, 151.2 is dropped. The screen is not reloaded here.
			if (lat > 0 & lng > 0) {
				config.saveLatLng(lat+"", lng+"");
			}
		}
	}
	
}
