/*
 * Returns a new Handler on the main looper on each call; nothing is cached.
 */
package com.ralsario.updatelib.utlis;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtils {
    /**
     * 主线程Handler, 网络回调经它切回主线程
     */
    public static Handler getMainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
