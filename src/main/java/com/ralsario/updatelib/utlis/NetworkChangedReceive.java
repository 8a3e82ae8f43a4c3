/*
 * Acts on a broadcast only when a global context exists, the current network type differs from the
 * one CommonUtils stored, and the network is connected. It then optionally flags a retry, opens
 * UpdateLibActivity and unregisters the receiver through BroadcastReceiveUtils.
 */
package com.ralsario.updatelib.utlis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralsario.updatelib.UpdateBuilder;
import com.ralsario.updatelib.UpdateConfig;
import com.ralsario.updatelib.view.UpdateLibActivity;

public class NetworkChangedReceive extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Context globalContext = UpdateConfig.getConfig().getContext();
        if (globalContext != null && CommonUtils.getNetWorkTypeSP(context) != CommonUtils.getNetWorkType(context) && CommonUtils.isNetworkConnected(globalContext)) {
            if (UpdateConfig.getConfig().isRetryByReceive()) {
                UpdateBuilder.create().setRetry(true);
            }
            UpdateLibActivity.start(globalContext);
            BroadcastReceiveUtils.getInstance(globalContext).unRegisterReceive();
        }
    }

}
