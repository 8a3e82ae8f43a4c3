// Stand-in for the RePlugin SDK (not served by any registry): receiver of plug-in info updates from another process.
package com.qihoo360.replugin.packages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PluginInfoUpdater {
    public static class UpdateReceiver extends BroadcastReceiver {
        public UpdateReceiver(byte unused) {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
}
