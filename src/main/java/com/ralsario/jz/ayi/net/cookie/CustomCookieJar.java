/*
 * Cookie jar that keeps cookies in the CookieStore given to its constructor and treats the account
 * host specially. Responses from that host have several cookies folded into one, which is stored
 * for the request URL and also for the ops host. Requests to that host first get an imei cookie
 * written into the store. saveFromResponse and loadForRequest are both synchronized on the jar, so
 * a save and a load never run at the same time.
 */
package com.ralsario.jz.ayi.net.cookie;

import com.ralsario.jz.ayi.AyiApp;
import com.ralsario.myretrofitlib.cookie.CookieJarImpl;
import com.ralsario.myretrofitlib.cookie.store.CookieStore;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class CustomCookieJar extends CookieJarImpl {

    private static final String TAG = CustomCookieJar.class.getSimpleName();

    public CustomCookieJar(CookieStore mCookieStore) {
        super(mCookieStore);
    }
    /**
     * 保存url返回的cookie；登录域名下的多个cookie合并成一个，并同时保存到另一个域名下
     */
    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // The host is matched as a substring of the literal, so "account.example" matches while
        // "ops.example" goes to the else branch.
        if ("https://account.example".contains(url.host())) {
            HttpUrl opsUrl = new HttpUrl.Builder().scheme("https").host("https://ops.example".replaceAll("https://","")).build();

            StringBuilder mergedValue = new StringBuilder();
            // A single cookie is stored unchanged. With two or more, the result keeps the last
            // cookie's name, domain, expiry and path, and its value is the last value followed by
            // name=value; for each earlier cookie. For example, a=1, b=2, c=3 become cookie c with
            // value 3a=1;b=2;.
            if (cookies.size() > 1) {
                Cookie cookie = null;
                int size = cookies.size();
                for (int i = 0; i < size; i++) {
                    cookie =  cookies.get(i);
                    if (i < size -1) {
                        mergedValue.append(cookie.name()).append("=").append(cookie.value()).append(";");
                    }
                }
                // After the loop, cookie holds the last element, and its value is placed at the
                // front.
                mergedValue.insert(0,cookie.value());

                Cookie target_cookie = new Cookie.Builder().name(cookie.name())
                        .value(mergedValue.toString())
                        .domain(cookie.domain())
                        .expiresAt(cookie.expiresAt())
                        .path(cookie.path())
                        .build();

                // Replaces the caller's list with a new one, so the list passed in may be read-only.
                cookies = new ArrayList<>();
                cookies.add(target_cookie);
            }
            mCookieStore.add(url, cookies);
            mCookieStore.add(opsUrl,cookies) ;
        } else {
            mCookieStore.add(url, cookies);
        }

    }


    /**
     * 加载cookie；登录域名的请求先写入imei cookie
     */
    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        if ("https://account.example".contains(url.host())) {
            List<Cookie> cookies = new ArrayList<>();
            Cookie.Builder imei_cookie = new Cookie.Builder();
            // The cookie is scoped to the request host and added to the store before the lookup
            // below, so the returned list contains it.
            imei_cookie.domain(url.host());
            imei_cookie.name("djcpassimei");
            imei_cookie.value(AyiApp.getInstance().getAppImei());
            cookies.add(imei_cookie.build());

            imei_cookie.name("djcpassappid");
            imei_cookie.value("YOUR_APP_ID");

            mCookieStore.add(url, cookies);
        }
        return mCookieStore.get(url);
    }

    @Override
    public CookieStore getCookieStore(){
        return mCookieStore;
    }
}
