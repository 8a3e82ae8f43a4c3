/*
 * Holds one LocationClient built on the application context, so the service does not keep an
 * Activity alive. Callers register a listener, apply an option such as the default one, and call
 * start; when done, they call stop and unregister. setLocationOption applies the option only when
 * it is not null, and otherwise leaves the client's settings unchanged.
 */
package com.ralsario.jz.ayi.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Wraps the Baidu LocationClient for one location request.
 */
public class LocationService {
	private final LocationClient client;

	public LocationService(Context context) {
		client = new LocationClient(context.getApplicationContext());
	}

	/**
	 * GCJ-02 coordinates with address, GPS allowed; scan span 0 asks for a single fix.
	 */
	public LocationClientOption getDefaultLocationClientOption() {
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("gcj02");
		option.setScanSpan(0);
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		return option;
	}

	public void setLocationOption(LocationClientOption option) {
		if (option != null) {
			client.setLocOption(option);
		}
	}

	public void registerListener(BDAbstractLocationListener listener) {
		client.registerLocationListener(listener);
	}

	public void unregisterListener(BDAbstractLocationListener listener) {
		client.unRegisterLocationListener(listener);
	}

	public void start() {
		client.start();
	}

	public void stop() {
		client.stop();
	}
}
