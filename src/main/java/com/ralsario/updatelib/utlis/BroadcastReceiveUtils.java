/*
 * Lazily created singleton that registers a connectivity-change receiver on the context given at
 * first creation. Before registering, it saves the current network type into shared preferences.
 * Later getInstance calls return that same instance and ignore their context until release clears
 * it.
 */
package com.ralsario.updatelib.utlis;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * 广播接收器
 */
public class BroadcastReceiveUtils implements ResourceRecycler.IResourceRecycler {
    private NetworkChangedReceive receive;
    private Context context;
    private static BroadcastReceiveUtils instance;

    private BroadcastReceiveUtils(Context context) {
        this.context = context;
        receive = new NetworkChangedReceive();
    }

    /**
     * This method is not synchronized, and only the first caller's context is kept.
     */
    public static BroadcastReceiveUtils getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastReceiveUtils(context);
        }
        return instance;
    }

    public void registerReceiver() {
        if (this.context != null) {
            CommonUtils.saveNetworkTypeSP(context);
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(receive, filter);
        }
    }

    public void unRegisterReceive() {
        if (this.context != null) {
            context.unregisterReceiver(receive);
            ResourceRecycler.relaese(this);
        }
    }

    /**
     * Dropping the static instance lets the next getInstance build a fresh object with a new
     * receiver.
     */
    @Override
    public void release() {
        instance = null;
        receive = null;
    }
}
