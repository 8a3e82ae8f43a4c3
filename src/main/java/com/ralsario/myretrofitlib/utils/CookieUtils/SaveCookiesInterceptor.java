package com.ralsario.myretrofitlib.utils.CookieUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Stores the name=value of each Set-Cookie of a response in the CookieManager. It merges, so the
 * cookies the app set itself (e.g. djcpassimei) are kept; the attributes (Path...) are not stored.
 */
public class SaveCookiesInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> headers = response.headers(CookieManager.COOKIE_HEADER);
        if (!headers.isEmpty()) {
            Map<String, String> cookies = new HashMap<>();
            for (String header : headers) {
                String pair = header.split(";", 2)[0];
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
            CookieManager.getInstance().addCookie(cookies);
        }
        return response;
    }
}
