/*
 * Contract for keeping OkHttp cookies by HttpUrl: add and look up by URL, remove one or all, and
 * list every stored cookie.
 */
package com.ralsario.myretrofitlib.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * cookie 存储  添加 获取 移除
 */

public interface CookieStore {
    List<Cookie> getmCookies();

    void add(HttpUrl httpUrl, List<Cookie> cookies);

    List<Cookie> get(HttpUrl httpUrl);

    boolean removeAll();

    boolean remove(HttpUrl httpUrl, Cookie cookie);

}
