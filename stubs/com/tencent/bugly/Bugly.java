// Stand-in for Bugly (com.tencent.bugly:crashreport_upgrade holds this class, but its init sends
// reports to Tencent hosts, which this machine may not reach): init only records that it ran.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static boolean initialized;

    public static void init(Context context, String appId, boolean isDebug) {
        initialized = true;
    }
}
