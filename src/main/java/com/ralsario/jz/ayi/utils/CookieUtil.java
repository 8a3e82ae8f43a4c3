/*
 * Thin wrappers over the library CookieManager singleton, used for the login cookie map, plus a
 * builder that flattens the map into one string.
 */
package com.ralsario.jz.ayi.utils;

import com.ralsario.jz.ayi.AyiApp;
import com.ralsario.myretrofitlib.utils.CookieUtils.CookieManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 登录cookie使用工具类
 */
public class CookieUtil {
    /**
     * 添加通用的cookie信息，比如djcpassimei
     */
    public static void addCommonCookie() {
        Map<String, String> map = new HashMap<>();
        // Adds two entries: the device IMEI taken from AyiApp, and a fixed app id.
        map.put("djcpassimei", AyiApp.getInstance().getAppImei());
        map.put("djcpassappid", "YOUR_APP_ID");
        CookieManager.getInstance().addCookie(map);
    }

    public static Map<String, String> getCookie() {
        return CookieManager.getInstance().getCookieMap();
    }

    public static void removeCookie() {
        // Clears only when the manager reports a map.
        if (CookieManager.getInstance().getCookieMap() != null) {
            CookieManager.getInstance().removeCookie();
        }
    }
    /**
     * Joins each entry as key=value followed by ";", in the map's key order; e.g. {a=1, b=2} gives
     * "a=1;b=2;". A null or empty map gives "".
     */
    public static String getCookieStr() {
        Map<String, String> cookieMap = getCookie();
        String cookieStr = "";
        if (cookieMap != null && cookieMap.size() > 0) {
            Set<String> keys = cookieMap.keySet();
            for (String key : keys) {
                cookieStr += key;
                cookieStr += "=";
                cookieStr += cookieMap.get(key);
                cookieStr += ";";
            }
        }

        return cookieStr;
    }
}
