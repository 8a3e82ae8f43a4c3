/*
 * Static wrappers over android.util.Log. String.valueOf logs a null message as the text "null"
 * instead of failing.
 */
package com.ralsario.jz.ayi.utils;

import android.util.Log;

/**
 * App log, over android.util.Log.
 */
public class LOGGER {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
