// Stand-in for Baidu map SDK's BaiduMap: draws nothing; keeps the map status and the overlays it is given and
// shows the centre on its MapView.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
	private static final float DEFAULT_ZOOM = 12f;

	private final MapView mapView;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private MapStatus mapStatus = new MapStatus(null, DEFAULT_ZOOM);

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update == null) {
			return;
		}
		mapStatus = new MapStatus(update.target, update.zoom != null ? update.zoom : mapStatus.zoom);
		mapView.showCentre(mapStatus.target);
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		overlays.add(overlay);
		return overlay;
	}

	/** The overlays added so far (not in the real API; shows what the stand-in keeps). */
	public List<Overlay> getOverlays() {
		return Collections.unmodifiableList(overlays);
	}
}
