/*
 * OkHttp interceptor that copies the cookies stored by CookieManager into every outgoing request
 * before passing it down the chain.
 */
package com.ralsario.myretrofitlib.utils.CookieUtils;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ReadCookieInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request.Builder builder = chain.request().newBuilder();
        Map<String, String> cookieMap = CookieManager.getInstance().getCookieMap();
        if (cookieMap != null && cookieMap.size() > 0) {
            Set<String> cookies = cookieMap.keySet();
            String v = "";
            for (String key : cookies) {
                // Pairs are separated by "; ", so {a=1, b=2} gives "a=1; b=2" with no trailing
                // separator.
                if (v.length() > 0) v += "; ";
                v += key + "=" + cookieMap.get(key);
            }
            // Adds one joined Cookie header holding all stored pairs.
            // Nothing is added when no cookies are stored.
            builder.addHeader("Cookie", v);
        }

        // The incoming request object is left as it is; the rebuilt copy is the one that proceeds.
        return chain.proceed(builder.build());
    }
}
