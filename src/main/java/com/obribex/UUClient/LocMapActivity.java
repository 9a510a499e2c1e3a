/*
 * Centers a map on the merchant position passed as the string extras lat and lng, at zoom level
 * 16, and puts a marker there. The MapView's resume, pause and destroy calls are forwarded from
 * the activity lifecycle, as the map view requires.
 */
package com.obribex.UUClient;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.obribex.UUClient.base.BaseActivity;

/**
 * 商家位置，extras: lat, lng（字符串）
 */
public class LocMapActivity extends BaseActivity {

	private ImageView backView;
	private TextView titleView;
	private MapView mMapView;
	private BaiduMap mBaiduMap;

	@Override
	public void initCreateView() {
		setContentView(R.layout.activity_locmap);
		initView();
		// Must follow initView, which sets mBaiduMap used here.
		showLocation();
	}

	private void initView() {
		titleView = (TextView) findViewById(R.id.topTitle);
		titleView.setText("商家位置");
		backView = (ImageView) findViewById(R.id.topLeftbtn);
		backView.setBackgroundResource(R.drawable.back_button);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);

		mMapView = (MapView) findViewById(R.id.mapView);
		mBaiduMap = mMapView.getMap();
	}

	/**
	 * 地图移到商家位置并加标注
	 */
	private void showLocation() {
		// A missing extra makes parseDouble throw a NullPointerException, and non-numeric text a
		// NumberFormatException; neither is caught. Latitude comes first, e.g. "31.2" and "121.5"
		// give LatLng(31.2, 121.5).
		LatLng point = new LatLng(Double.parseDouble(getIntent().getStringExtra("lat")),
				Double.parseDouble(getIntent().getStringExtra("lng")));
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, 16f));
		mBaiduMap.addOverlay(new MarkerOptions().position(point)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker)));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.topLeftbtn:
			finish();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The map view is destroyed after the activity's own onDestroy has run.
		mMapView.onDestroy();
	}
}
