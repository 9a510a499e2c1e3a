// Stand-in for Baidu location SDK's LocationClient: hands on to android.location.LocationManager; start() takes
// its last known location (GPS_PROVIDER, else NETWORK_PROVIDER, else none: nothing is delivered) and delivers it
// once to the registered listeners with a main-looper post, unless stop() comes first. No periodic updates.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
		this.context = context.getApplicationContext();
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	/**
	 * The option is kept but never read in this stub, so scan span and coordinate type change
	 * nothing. Baidu's client uses them.
	 */
	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location last = lastKnown(manager, LocationManager.GPS_PROVIDER);
		if (last == null) {
			last = lastKnown(manager, LocationManager.NETWORK_PROVIDER);
		}
		if (last == null) {
			return;
		}
		final BDLocation location = new BDLocation(last.getLatitude(), last.getLongitude());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	private static Location lastKnown(LocationManager manager, String provider) {
		if (manager == null) {
			return null;
		}
		try {
			return manager.getLastKnownLocation(provider);
		} catch (SecurityException | IllegalArgumentException e) {
			return null;
		}
	}
}
