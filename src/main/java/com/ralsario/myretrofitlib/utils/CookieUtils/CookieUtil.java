/*
 * Static shortcuts over the shared CookieManager: reading the stored cookie map, clearing it, and
 * formatting it as a name=value string.
 */
package com.ralsario.myretrofitlib.utils.CookieUtils;

import java.util.Map;

public class CookieUtil {

    /** 获取Cookie */
    public static Map<String, String> getCookie() {
        return CookieManager.getInstance().getCookieMap();
    }

    /** Cookie存在时删除Cookie */
    public static void removeCookie() {
        Map<String, String> cookieMap = CookieManager.getInstance().getCookieMap();
        // getCookieMap is non-null only when a stored cookie string exists, so clearing is skipped
        // otherwise.
        if (null != cookieMap) {
            CookieManager.getInstance().removeCookie();
        }
    }

    /*cookie信息*/
    public static String getCookieStr() {
        Map<String, String> cookieMap = CookieUtil.getCookie();
        String cookieStr = "";
        if (cookieMap != null && cookieMap.size() > 0) {
            for (String key : cookieMap.keySet()) {
                // Every pair ends with ';', e.g. "a=1;b=2;"; with no cookies the result is "".
                cookieStr += key;
                cookieStr += "=";
                cookieStr += cookieMap.get(key);
                cookieStr += ";";
            }
        }
        return cookieStr;
    }


}
