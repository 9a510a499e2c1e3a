// Stand-in for Baidu map SDK's GeoCodeResult: the (forward) geocoding result; the stand-in GeoCoder never produces one.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
