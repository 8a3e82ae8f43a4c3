// Stand-in for the Xiaomi push SDK (not served by any registry; no push service here): registering
// and setting the alias are kept only.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    static String appId;
    static String alias;

    public static void registerPush(Context context, String appId, String appKey) {
        MiPushClient.appId = appId;
    }

    public static void setAlias(Context context, String alias, String category) {
        MiPushClient.alias = alias;
    }
}
