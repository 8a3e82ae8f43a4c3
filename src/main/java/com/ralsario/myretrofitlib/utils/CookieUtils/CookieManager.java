/*
 * Keeps HTTP cookies as name/value pairs in the cookie_sp preferences file, packed into one string
 * stored under the Set-Cookie key. save turns a map into name^value entries joined by '#',
 * encrypts the result with EncryptUtil and overwrites the stored string; getCookieMap decrypts and
 * splits it back into a map. saveCookie and saveCookieMap replace the whole stored set, while
 * addCookie merges into what is already stored. One shared instance is reached through
 * getInstance.
 */
package com.ralsario.myretrofitlib.utils.CookieUtils;

import android.app.Application;
import android.text.TextUtils;

import com.ralsario.myretrofitlib.utils.Encrypt.EncryptUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CookieManager extends AbsPreferenceUtil {
    /**
     * The stored format needs names and values free of '#' and '^'. SPLIT_KEY2 is '^' escaped for
     * the regex in split, and SPLIT_KEY3 is the literal used when joining.
     */
    private static final String SPLIT_KEY = "#";
    private static final String SPLIT_KEY2 = "\\^";
    private static final String SPLIT_KEY3 = "^";
    private Application mApplication;

    public static final String COOKIE_HEADER = "Set-Cookie";
    private static final String TAG = CookieManager.class.getSimpleName();
    private String fileName = "cookie_sp";

    private CookieManager() {
        // Loads mPreference so getEditor works for the first save.
        getPreference();
    }
    private static final class SingletonHolder {
        private static final CookieManager INSTANCE = new CookieManager();
    }

    @Override
    protected String getName() {
        return fileName;
    }

    public static CookieManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /** 存储cookie列表 */
    public void saveCookie(List<String> cookieList) {
        if (cookieList == null || cookieList.size() <= 0) {
            return;
        }
        String cookieStr = cookieList.toString();
        Map<String, String> map = new HashMap<>();
        for (int i = 0, size = cookieList.size(); i < size; i++) {
            String cookieString = cookieList.get(i);
            // Each header is cut at ';' and each part at '='. Only parts with exactly two pieces
            // and a non-empty name are kept. For "a=1; Path=/; HttpOnly" this keeps a→1 and "
            // Path"→"/", with the leading space, and drops HttpOnly. A value containing '=' splits
            // into more pieces and is dropped too.
            String[] strAry = cookieString.split(";");//分割cookies列表
            if (strAry != null) {
                for (String aStrAry : strAry) {
                    String[] param = aStrAry.split("=");//获取每个cookies的键值对
                    if (param != null && !TextUtils.isEmpty(param[0]) && param.length == 2) {
                        map.put(param[0], param[1]);//存储
                    }
                }
            }
        }
        // If no part qualified, save writes nothing and the old cookies stay.
        save(map);
    }

    /** 删除cookie */
    public void removeCookie() {
        // Clears the whole cookie_sp file, not only the Set-Cookie entry.
        this.clear();
    }

    /** 在原有cookie中添加 */
    public void addCookie(Map<String, String> map) {
        if (map == null || map.size() <= 0) {
            return;
        }
        Map<String, String> mergeMap = getCookieMap();
        // getCookieMap returns null when nothing is stored yet.
        if (mergeMap == null) {
            mergeMap = new HashMap<>();
        }

        Set<String> keySet = map.keySet();
        for (String k : keySet) {
            if (!TextUtils.isEmpty(k)) {
                String v = map.get(k);
                // Entries with an empty value are skipped, so they cannot clear an existing
                // cookie.
                if (!TextUtils.isEmpty(v)) {
                    mergeMap.put(k, v);
                }
            }
        }
        save(mergeMap);
    }

    /** 存储Map中cookie */
    public void saveCookieMap(Map<String, String> map) {
        if (map == null || map.size() <= 0) {
            return;
        }
        Map<String, String> saveMap = new HashMap<>();
        Set<String> set = map.keySet();
        for (String key : set) {
            if (!TextUtils.isEmpty(key)) {
                String value = map.get(key);
                // The stored value is the bare value, e.g. sid/abc is saved as "abc".
                saveMap.put(key, value);
            }
        }
        save(saveMap);
    }

    /** 读取cookie map信息 */
    public HashMap<String, String> getCookieMap() {
        // Stays null, not an empty map, when no cookie string is stored.
        HashMap<String, String> hashMap = null;
        String cookieStr = getString(COOKIE_HEADER, "");
        if (!TextUtils.isEmpty(cookieStr)) {
            String cookieDecryptStr = EncryptUtil.decryptString(cookieStr);
            String[] strAry = cookieDecryptStr.split(SPLIT_KEY);
            hashMap = new HashMap<>();
            for (String str : strAry) {
                String[] param = str.split(SPLIT_KEY2);
                if (param != null && !TextUtils.isEmpty(param[0]) && !TextUtils.isEmpty(param[1])) {
                    hashMap.put(param[0], param[1]);
                }
            }
        }
        return hashMap;
    }

    private void save(Map<String, String> map) {
        if (map != null && map.size() > 0) {
            String encryptStr = EncryptUtil.encryptString(map2String(map));
            getEditor().putString(COOKIE_HEADER, encryptStr).apply();
        }
    }

    private String map2String(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        Set<String> set = map.keySet();
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext()) {
            String k = iterator.next();
            if (!TextUtils.isEmpty(k)) {
                String v = map.get(k);
                if (!TextUtils.isEmpty(v)) {
                    sb.append(k).append(SPLIT_KEY3).append(v).append(SPLIT_KEY);
                }
            }
        }
        if (sb.length() > 0) {
            // Drops the trailing '#', so {a=1, b=2} becomes "a^1#b^2", with pair order following
            // HashMap iteration.
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }
}
