/*
 * Supplies cookies to plugins in three shapes: the raw cookie string, the cookie manager's map,
 * and a web map that adds login fields. Every call reads the cookie utilities, the login record
 * and the preferences again, so results follow the current login.
 */
package com.ralsario.jz.ayi.replugin.provider;

import com.ralsario.jz.ayi.AyiApp;
import com.ralsario.jz.ayi.db.AYiDBDao;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.jz.ayi.utils.PreferenceUtil;
import com.ralsario.jz.ayi.utils.StringUtils;
import com.ralsario.jz.replugin.iprovider.ICookieProvider;
import com.ralsario.myretrofitlib.utils.CookieUtils.CookieManager;
import com.ralsario.myretrofitlib.utils.CookieUtils.CookieUtil;

import java.util.HashMap;

public class CookieProvider implements ICookieProvider{

    private final static String TAG = CookieProvider.class.getSimpleName();

    /***
     * 返回平台网络请求所需的cookie
     * @return
     */
    @Override
    public String getCookie() {
        StringBuilder s  = new StringBuilder("getCookie = ");
        s.append(CookieUtil.getCookieStr());
        return CookieUtil.getCookieStr();
    }

    /***
     * 返回平台网络请求所需的cookie map
     * @return
     */
    @Override
    public HashMap<String, String> getMapCookie(){
        HashMap<String, String> cookie = new HashMap<String, String>();
        // The empty map created above is replaced. A null from the manager becomes a fresh empty
        // map, so callers never receive null.
        cookie = CookieManager.getInstance().getCookieMap();
        if (cookie == null){
            return new HashMap<String, String>();
        }
        return cookie;
    }

    /***
     * 返回平台web 所需的cookie map
     * @return
     */
    @Override
    public HashMap<String, String> getWebCookie() {
        HashMap<String, String> cookie = new HashMap<String, String>();
        cookie = CookieManager.getInstance().getCookieMap();
        if (cookie == null) {
            cookie = new HashMap<String, String>();
        }
        // Login fields are added only when a login record exists. Otherwise only the manager's
        // cookies are returned.
        if(AYiDBDao.getInstance(AyiApp.getInstance()).queryIsLogin()!=null){
            cookie.put("mobile", AYiDBDao.getInstance(AyiApp.getInstance()).queryIsLogin().getMobile());
            cookie.put("passportId", AYiDBDao.getInstance(AyiApp.getInstance()).queryIsLogin().getPassportId()+"");
            // serviceid prefers the saved SERVICE_ID preference and falls back to the login
            // record's serviceId when that preference is empty or null.
            if (StringUtils.isEmptyNull(PreferenceUtil.getString(AyiApp.getInstance(), PreferenceUtil.SERVICE_ID))) {
                cookie.put("serviceid", AYiDBDao.getInstance(AyiApp.getInstance()).queryIsLogin().getServiceId()+"");
            } else {
                cookie.put("serviceid", PreferenceUtil.getString(AyiApp.getInstance(), PreferenceUtil.SERVICE_ID));
            }
            cookie.put("serviceRefId", PreferenceUtil.getString(AyiApp.getInstance(), PreferenceUtil.SERVICE_REF_ID));
            // The putAll calls run last, so entries from the H5 log cookie and from
            // CookieUtil.getCookie overwrite any same-named keys set above.
            cookie.putAll(MyHelp.getH5LogCookie(AyiApp.getInstance()));
            cookie.putAll(CookieUtil.getCookie());
        }
        return cookie;
    }
}
