// Stand-in for the MPermissions SDK (not served by any registry): finds the host's
// <host class>$$PermissionProxy by name and dispatches grant/denied/rationale to it; asks the OS
// only for permissions not yet held.
package com.zhy.m.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class MPermissions {

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        String[] denied = findDenied(activity, permissions);
        if (denied.length == 0) {
            doGrant(activity, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, denied, requestCode);
        }
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission, int requestCode) {
        PermissionProxy proxy = findProxy(activity);
        if (proxy == null || !proxy.needShowRationale(requestCode)) {
            return false;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            proxy.rationale(activity, requestCode);
            return true;
        }
        return false;
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        dispatch(activity, requestCode, grantResults);
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        dispatch(fragment, requestCode, grantResults);
    }

    private static void dispatch(Object host, int requestCode, int[] grantResults) {
        // No results: the request was cancelled (another one was in progress), which grants nothing.
        if (grantResults.length == 0) {
            PermissionProxy proxy = findProxy(host);
            if (proxy != null) {
                proxy.denied(host, requestCode);
            }
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                PermissionProxy proxy = findProxy(host);
                if (proxy != null) {
                    proxy.denied(host, requestCode);
                }
                return;
            }
        }
        doGrant(host, requestCode);
    }

    private static void doGrant(Object host, int requestCode) {
        PermissionProxy proxy = findProxy(host);
        if (proxy != null) {
            proxy.grant(host, requestCode);
        }
    }

    private static String[] findDenied(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }

    // A host without a proxy class only gets the lookup failure printed.
    private static PermissionProxy findProxy(Object host) {
        try {
            Class<?> clazz = Class.forName(host.getClass().getName() + "$$PermissionProxy");
            return (PermissionProxy) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
