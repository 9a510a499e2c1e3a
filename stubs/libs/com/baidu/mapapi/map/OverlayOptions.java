// Stand-in for Baidu map SDK's OverlayOptions: the description of an overlay given to BaiduMap.addOverlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	abstract Overlay createOverlay();
}
