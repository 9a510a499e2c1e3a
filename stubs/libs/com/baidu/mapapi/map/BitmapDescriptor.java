// Stand-in for Baidu map SDK's BitmapDescriptor: a marker icon; keeps the drawable resource id it was made from.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
