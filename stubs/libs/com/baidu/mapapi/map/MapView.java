// Stand-in for Baidu map SDK's MapView: renders no map; a FrameLayout whose TextView child shows the centre
// ("lat,lng") of its BaiduMap. Usable in layout XML as <com.baidu.mapapi.map.MapView>.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

public class MapView extends android.widget.FrameLayout {
	private final TextView centreText;
	private final BaiduMap map;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		centreText = new TextView(context);
		centreText.setGravity(Gravity.CENTER);
		addView(centreText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		map = new BaiduMap(this);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	void showCentre(LatLng target) {
		centreText.setText(target == null ? "" : target.latitude + "," + target.longitude);
	}
}
