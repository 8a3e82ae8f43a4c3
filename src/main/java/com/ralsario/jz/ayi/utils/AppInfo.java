/*
 * Reads string values from the application's manifest meta-data. getChannel looks up one fixed key
 * through getAppMetaData. Any failure yields null: a null context, an empty key, no meta-data
 * bundle, or a missing key.
 */
package com.ralsario.jz.ayi.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class AppInfo {
    private static final String TAG = AppInfo.class.getSimpleName();

    public static String getChannel(final Context context) {
        return getAppMetaData(context, "com.growingio.android.GConfig.Channel");

    }

    /*
    获取Application的metaData信息
     */
    public static String getAppMetaData(Context context, String key) {
        // Guards against bad input before any PackageManager call.
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }

        String resultData = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo =
                        packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    // Bundle.getString returns null when the key is absent or is not stored as a
                    // string.
                    resultData = applicationInfo.metaData.getString(key);
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            // A NameNotFoundException for the app's own package is printed and null is returned.
            e.printStackTrace();
        }

        return resultData;
    }
}
