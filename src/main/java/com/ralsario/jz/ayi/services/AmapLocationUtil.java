/*
 * Wraps one process-wide AMap location client that gives one high-accuracy fix per startLocation
 * call and forwards it to one listener. The client and its option are built lazily on the first
 * start and then reused. destroyLocation releases the client and nulls it, so the next start
 * builds a fresh one. The listener field is read when each fix arrives, so setListener can change
 * the receiver between fixes.
 */
package com.ralsario.jz.ayi.services;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * One-shot AMap location fixes for LBSService. The client is made on demand, so startLocation
 * works again after destroyLocation.
 */
public class AmapLocationUtil {
    private static AmapLocationUtil instance;
    private final Context mContext;
    private AMapLocationClient client;
    private LocationListener listener;

    private AmapLocationUtil(Context context) {
        // Only the application context is kept, because the instance lives for the whole process.
        mContext = context.getApplicationContext();
    }

    public static synchronized AmapLocationUtil getInstence(Context context) {
        if (instance == null) {
            instance = new AmapLocationUtil(context);
        }
        return instance;
    }

    public void setListener(LocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (client == null) {
            client = new AMapLocationClient(mContext);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Once mode means each startLocation yields at most one fix, so repeated fixes need
            // repeated calls.
            option.setOnceLocation(true);
            option.setNeedAddress(false);
            client.setLocationOption(option);
            client.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    // A null location, or no listener set yet, drops the fix without notice.
                    if (location != null && listener != null) {
                        listener.getLocation(location);
                    }
                }
            });
        }
        client.startLocation();
    }

    public void stopLocation() {
        if (client != null) {
            client.stopLocation();
        }
    }

    /**
     * After this call the next startLocation rebuilds the client and its option.
     */
    public void destroyLocation() {
        if (client != null) {
            client.onDestroy();
            client = null;
        }
    }

    public interface LocationListener {
        void getLocation(AMapLocation location);
    }
}
