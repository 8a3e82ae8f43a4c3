// Stand-in for ShareSDK (not served by any registry; no share service here): hands out the
// platform of a name.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    static String appKey;

    public static void initSDK(Context context, String appKey) {
        ShareSDK.appKey = appKey;
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
