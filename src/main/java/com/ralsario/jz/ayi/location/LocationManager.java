/*
 * Process-wide singleton that starts a location request through LocationService and stops it
 * again. MyLocationListener receives the fixes and calls stopLocation itself after the first
 * usable one.
 */
package com.ralsario.jz.ayi.location;

import android.content.Context;
import android.os.Vibrator;

public class LocationManager {
	private Context mContext;
	private MyLocationListener locationListener;
	private LocationService locationService;
	public Vibrator mVibrator;
	/**
	 * Volatile so the double-checked locking in getInstance hands other threads a fully
	 * constructed instance.
	 */
	private static volatile LocationManager locationManager;
	
	public static LocationManager getInstance()
	{
		if(locationManager == null)
		{
			synchronized (LocationManager.class) {
				if(locationManager == null)
				{
					locationManager = new LocationManager();
					
				}
			}
		}
		return locationManager;
	}
	
	
	/**
	 * Each call builds a fresh service and listener, replacing the previous ones. The listener
	 * gets the context before the service starts because it writes SharedPreferences with it when
	 * a fix arrives.
	 */
	public void startLocation(Context context){
		mContext = context;
		locationService = new LocationService(mContext);
		locationListener = new MyLocationListener();
		locationListener.setContext(context);
		mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
		locationService.setLocationOption(locationService.getDefaultLocationClientOption());
		locationService.registerListener(locationListener);
		locationService.start();
	}
	
	/**
	 * Must follow startLocation, since both fields stay null until it has run.
	 */
	public void stopLocation(){
		locationService.stop();
		locationService.unregisterListener(locationListener);
	}
}
