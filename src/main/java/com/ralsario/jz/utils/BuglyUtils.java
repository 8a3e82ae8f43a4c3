/*
 * Starts Bugly from the given context with a fixed app id string.
 */
package com.ralsario.jz.utils;

import android.content.Context;

import com.tencent.bugly.Bugly;

public class BuglyUtils {
    public static void init(Context context) {
        Bugly.init(context,"YOUR_BUGLY_APP_ID",false);
    }
}
