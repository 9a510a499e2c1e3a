// Stand-in for Baidu map SDK's PoiSearch: only newInstance(), which IndexFragment calls; it searches nothing.
package com.baidu.mapapi.search.poi;

public class PoiSearch {

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}
}
