// Stand-in for Baidu map SDK's MarkerOptions: the icon of a Marker to add to a BaiduMap (the position is taken, not kept).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
	private BitmapDescriptor icon;

	public MarkerOptions position(LatLng position) {
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	@Override
	Overlay createOverlay() {
		return new Marker(icon);
	}
}
