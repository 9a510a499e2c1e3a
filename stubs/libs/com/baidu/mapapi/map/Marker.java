// Stand-in for Baidu map SDK's Marker: a point overlay; keeps its icon (it draws nothing, so nothing reads a position).
package com.baidu.mapapi.map;

public class Marker extends Overlay {
	final BitmapDescriptor icon;

	Marker(BitmapDescriptor icon) {
		this.icon = icon;
	}
}
