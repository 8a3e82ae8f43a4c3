/*
 * Adapts a CookieStore to OkHttp's CookieJar. Cookies from each response are added to the store
 * under that URL, and each request loads the store's cookies for its URL.
 */
package com.ralsario.myretrofitlib.cookie;

import com.ralsario.myretrofitlib.cookie.store.CookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * OkHttp cookie jar over a CookieStore.
 */
public class CookieJarImpl implements CookieJar {
    protected CookieStore mCookieStore;

    public CookieJarImpl(CookieStore cookieStore) {
        mCookieStore = cookieStore;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        mCookieStore.add(url, cookies);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        return mCookieStore.get(url);
    }

    /**
     * Returns the same store the jar uses, not a copy.
     */
    public CookieStore getCookieStore() {
        return mCookieStore;
    }
}
