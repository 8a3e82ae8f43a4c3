/*
 * Appends each map entry to a URL as a query parameter. Values are passed through Uri.encode, and
 * keys are added as they are.
 */
package com.ralsario.lib.web;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

public class UrlUtils {

    public static String addParams(String url, Map<Object, Object> params) {
        String newUrl = null;
        if (!TextUtils.isEmpty(url)) {
            newUrl = url;
            if (!newUrl.endsWith("/") && !newUrl.contains("?")) {
                newUrl = newUrl + "/";
            }
            for (Map.Entry<Object, Object> entry : params.entrySet()) {
                if (newUrl.contains("?")) {
                    newUrl = newUrl + "&" + entry.getKey() + "=" + Uri.encode(String.valueOf(entry.getValue()));
                } else {
                    newUrl = newUrl + "?" + entry.getKey() + "=" + Uri.encode(String.valueOf(entry.getValue()));
                }
            }
        }
        return newUrl;
    }
}
