// Stand-in for the RePlugin SDK (not served by any registry): the SDK's log (off).
package com.qihoo360.replugin.c;

import android.util.Log;

public class c {
    public static boolean a;

    public static int a(String tag, String msg) {
        return Log.d(tag, msg);
    }

    public static int e(String tag, String msg) {
        return Log.e(tag, msg);
    }
}
