// Stand-in for Baidu map SDK's GeoCoder: hands on to android.location.Geocoder (with SDKInitializer's context,
// Locale.getDefault()); reverseGeoCode() looks the point up on a background thread and delivers the result on the
// main looper to the listener set at delivery time. No address or an error gives RESULT_NOT_FOUND.
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;
import java.util.Locale;

public class GeoCoder {
	private volatile OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		if (option == null || option.location == null) {
			return false;
		}
		final LatLng point = option.location;
		final Context context = SDKInitializer.getContext();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				ReverseGeoCodeResult result = lookUp(context, point);
				deliver(result);
			}
		}, "GeoCoder");
		thread.setDaemon(true);
		thread.start();
		return true;
	}

	@SuppressWarnings("deprecation")
	private static ReverseGeoCodeResult lookUp(Context context, LatLng point) {
		try {
			List<Address> found = new Geocoder(context, Locale.getDefault())
					.getFromLocation(point.latitude, point.longitude, 1);
			if (found != null && !found.isEmpty()) {
				Address a = found.get(0);
				return new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, a.getAdminArea(), a.getAddressLine(0));
			}
		} catch (Exception e) {
			// falls through to RESULT_NOT_FOUND
		}
		return new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null);
	}

	private void deliver(final ReverseGeoCodeResult result) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				OnGetGeoCoderResultListener l = listener;
				if (l != null) {
					l.onGetReverseGeoCodeResult(result);
				}
			}
		});
	}
}
