/*
 * Records once whether the app holds six permissions and serves those results through getters.
 * Until init runs, every getter returns false. init takes its answers from hasPermission, which
 * callers can also use directly.
 */
package com.growingio.android.sdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

public class PermissionUtil {

    /**
     * init sets this flag so it runs only once. Later calls, even with another context, keep the
     * first results, so a permission granted afterwards is not seen by the getters.
     */
    private static boolean mInitialized = false;

    private static boolean INTERNET = false;
    private static boolean ACCESS_NETWORK_STATE = false;
    private static boolean WRITE_EXTERNAL_STORAGE = false;
    private static boolean SYSTEM_ALERT_WINDOW = false;
    private static boolean READ_PHONE_STATE = false;
    private static boolean ACCESS_WIFI_STATE = false;

    public static boolean hasInternetPermission() {
        return INTERNET;
    }

    public static boolean hasAccessNetworkStatePermission() {
        return ACCESS_NETWORK_STATE;
    }

    public static boolean hasWriteExternalPermission() {
        return WRITE_EXTERNAL_STORAGE;
    }

    public static boolean hasSystemAlertWindowPermission() {
        return SYSTEM_ALERT_WINDOW;
    }

    public static boolean hasReadPhoneStatePermission() {
        return READ_PHONE_STATE;
    }

    public static boolean hasAccessWifiStatePermission() {
        return ACCESS_WIFI_STATE;
    }

    public static void init(Context context) {
        if (mInitialized) {
            return;
        }

        INTERNET = hasPermission(context, "android.permission.INTERNET");
        ACCESS_NETWORK_STATE = hasPermission(context, "android.permission.ACCESS_NETWORK_STATE");
        WRITE_EXTERNAL_STORAGE = hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
        SYSTEM_ALERT_WINDOW = hasPermission(context, "android.permission.SYSTEM_ALERT_WINDOW");
        READ_PHONE_STATE = hasPermission(context, "android.permission.READ_PHONE_STATE");
        ACCESS_WIFI_STATE = hasPermission(context, "android.permission.ACCESS_WIFI_STATE");
        mInitialized = true;
    }

    public static boolean hasPermission(Context context, String permission) {
        // On API 23 and later, SYSTEM_ALERT_WINDOW is answered by Settings.canDrawOverlays,
        // reached through reflection. If that lookup or call throws, the exception is dropped and
        // control falls through to the package-manager check.
        if (Build.VERSION.SDK_INT >= 23 &&
                permission.equals(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            try {
                Method method = Settings.class.getDeclaredMethod("canDrawOverlays", Context.class);
                return (boolean) method.invoke(null, context);
            } catch (Exception e) {

            }
        }

        // Checks the permission against this app's own package name and reports true only for
        // PERMISSION_GRANTED.
        return PackageManager.PERMISSION_GRANTED ==
                context.getPackageManager().checkPermission(permission, context.getPackageName());
    }
}
