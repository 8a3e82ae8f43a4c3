/*
 * Returns a new default Gson on each call; nothing is cached or configured.
 */
package com.ralsario.jz.pluginloader.utils;

import com.google.gson.Gson;

public class GsonUtil {
    public static Gson createGson() {
        return new Gson();
    }
}
