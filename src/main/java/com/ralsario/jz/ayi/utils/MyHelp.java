/*
 * Shared static helpers for the app's Android screens: device-id caching, HTTP header setup, login
 * and logout cleanup, WebView cookies, network checks, dialogs, toasts, date and text formatting,
 * and call-dialing flows. Login state is read from the single logged-in row that AYiDBDao holds.
 * getUserInfo fills that row through insertDataBase, and removeUserInfo, removeCookie and
 * goExitToLogin clear it again along with preferences and cookies. The setHeader variants build a
 * ConfigPreference and install it on the HttpMethod singleton, which the network calls here then
 * use. The static toast fields are shared by every caller of toastForShort.
 */
package com.ralsario.jz.ayi.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsario.jz.ayi.AyiApp;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.activity.LoginNewActivity;
import com.ralsario.jz.ayi.bean.DBDaoBean;
import com.ralsario.jz.ayi.bean.UserInfoBean;
import com.ralsario.jz.ayi.config.APPConfig;
import com.ralsario.jz.ayi.db.AYiDBDao;
import com.ralsario.jz.ayi.interfaceclass.IGetUserListener;
import com.ralsario.jz.ayi.replugin.provider.LogParamsProvider;
import com.ralsario.jz.ayi.services.LBSService;
import com.ralsario.jz.ayi.views.CustomAlertDialog;
import com.ralsario.jz.ayi.views.MainAlertDialog;
import com.ralsario.jz.ayi.views.ToastView;
import com.ralsario.jz.pluginloader.plugins.BaojiePlugin;
import com.ralsario.jz.replugin.ProviderHelper;
import com.ralsario.jz.replugin.iprovider.ISucceedProvider;
import com.ralsario.jz.replugin.iprovider.IWorkHourProvider;
import com.ralsario.jz.replugin.log.LogDataUtil;
import com.ralsario.myretrofitlib.ConfigPreference;
import com.ralsario.myretrofitlib.http.HttpMethod;
import com.ralsario.myretrofitlib.progress.OnNextListener;
import com.ralsario.myretrofitlib.utils.Md5Util;
import com.ralsario.platform.logcollector.androidsdk.enums.AppEnum;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class MyHelp {
    /**
     * Signing key passed to the ConfigPreference builder and to Md5Util in formatURL.
     */
    private static final String MD5_KEY = "YOUR_MD5_KEY";
    /**
     * One Toast is reused across all toastForShort calls, so a new message replaces the text of
     * the visible toast instead of stacking another one.
     */
    private static Toast mToast;
    /**
     * Timestamps that toastForShort compares when the same message is repeated; the end of each
     * call copies twoTime into oneTime.
     */
    private static long oneTime = 0;
    private static long twoTime = 0;
    /**
     * Text last set on the shared toast, used to detect a repeated message.
     */
    private static String oldMsg;

    /**
     * 校验手机号
     *
     * @param mobiles
     * @return
     */
    public static boolean isMobile(String mobiles) {
        // Accepts exactly 11 characters: a 1, one character from the second class, then nine
        // digits. For example 13912345678 matches, while 12912345678 and any 10-digit string fail.
        String regex = "^[1][3,4,5,6,7,8,9][0-9]{9}$";
        return Pattern.compile(regex).matcher(mobiles).matches();
    }

    public static void ShowAlertMsg(Context context, String msg) {
        // Uses a default gravity of 100.0F for ToastView.
        ShowAlertMsg(context, msg, 100.0F);
    }

    /***
     * 展示msg
     *
     * @param context
     * @param msg
     * @param gravity
     */
    public static void ShowAlertMsg(Context context, String msg,
                                    float gravity) {
        ToastView.makeText(context, msg, gravity);
    }

    public static String getImei(Context context) {
        // The id is cached in preferences under "imei". It is only recomputed when the cache is
        // empty or holds the "0" placeholder.
        String result = PreferenceUtil.getString(context, "imei");
        if (StringUtils.isEmptyNull(result) || "0".equals(result)) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                try {
                    // Without READ_PHONE_STATE, this asks for it with request code 11 and falls
                    // back to a random id for now. The cast means the context must be an Activity
                    // on this path.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity) context,
                                new String[]{Manifest.permission.READ_PHONE_STATE},
                                11);
                        result = null;
                    } else {
                        result = telephonyManager.getDeviceId();
                    }
                } catch (Exception e) {
                    result = null;
                }
                // A null, empty or "0" device id from the telephony service is replaced by a
                // 15-character random hex id.
                if (StringUtils.isEmptyNull(result) || "0".equals(result)) {
                    result = getUUID(15);
                }
                // The id is lowercased with Locale.US, so the result does not depend on the device
                // locale.
                result = StringUtils.isEmptyNull(result) ? "0" : result.toLowerCase(Locale.US);
            } catch (Exception e) {
                e.getLocalizedMessage();
            } finally {
                // Writing in finally persists whatever was computed, including the random
                // fallback, so later calls return the same id instead of generating a new one.
                PreferenceUtil.WriteString(context, "imei", result);
            }
        }

        return result;
    }

    private static String getUUID(int length) {
        String uuidStr;
        try {
            String uuid = UUID.randomUUID().toString();
            // Drops the four hyphens of the 36-character UUID text (at indexes 8, 13, 18 and 23),
            // leaving 32 hex characters.
            uuidStr = uuid.substring(0, 8) + uuid.substring(9, 13)
                    + uuid.substring(14, 18) + uuid.substring(19, 23)
                    + uuid.substring(24);
            // Keeps the first length characters. A length above 32 throws, and the catch then
            // makes the result null.
            uuidStr = uuidStr.substring(0, length);
        } catch (Exception e) {
            uuidStr = null;
        }
        return uuidStr;
    }

    public static String mVersion() {
        String version = "-1";
        try {
            // Returns the Android release string, or "-1" if reading it fails.
            version = Build.VERSION.RELEASE;
        } catch (Exception e) {
            version = "-1";
        }
        return version;
    }

    public static void setHeader() {
        // Builds the request header settings with the fixed service id "101" and no user agent,
        // then installs them globally on HttpMethod.
        ConfigPreference config = new ConfigPreference.Builder()
                .setAppVersion("2.2.1")
                .setMd5Key(MD5_KEY)
                .setAppImei(AyiApp.getInstance().getAppImei())
                .setAppPlugVersion("0")
                .setChannelId(APPConfig.ChannelId)
                .setOsVersion(mVersion())
                .setServiceId("101")
                .setFromClient("ayi")
                .setMd5Version("2")
                .setWebHost("https://api.example")
                .setSellerState("")
                .setLogintype("PassportLogin")
                .setAppId(AppEnum.ayiappClient.getCode())
                .build();
        HttpMethod.getInstance().setPreference(config);
    }

    public static void setHeader(Context context) {
        // Defaults to service id "104". A logged-in row with a positive service id overrides it,
        // e.g. 3 becomes "3".
        String serviceId = "104";
        DBDaoBean bean = AYiDBDao.getInstance(context).queryIsLogin();
        if (bean != null && bean.getServiceId() > 0) {
            serviceId = bean.getServiceId() + "";
        }
        // Same settings as setHeader() except for the service id, plus the sanitized WebView user
        // agent from getUserAgent.
        ConfigPreference config = new ConfigPreference.Builder()
                .setAppVersion("2.2.1")
                .setMd5Key(MD5_KEY)
                .setAppImei(AyiApp.getInstance().getAppImei())
                .setAppPlugVersion("0")
                .setChannelId(APPConfig.ChannelId)
                .setOsVersion(mVersion())
                .setServiceId(serviceId)
                .setFromClient("ayi")
                .setMd5Version("2")
                .setWebHost("https://api.example")
                .setSellerState("")
                .setLogintype("PassportLogin")
                .setUserAgent(MyHelp.getUserAgent(context))
                .setAppId(AppEnum.ayiappClient.getCode())
                .build();
        HttpMethod.getInstance().setPreference(config);
    }

    public static long insertDataBase(Context context, UserInfoBean userInfoBean) {
        //1 插入到userinfo数据库中

        DBDaoBean bean = new DBDaoBean();
        // Copies only the fields the local login row keeps from the server's UserInfoBean.
        bean.setCustomId(userInfoBean.getCustomId());
        bean.setName(userInfoBean.getName());
        bean.setMobile(userInfoBean.getMobile());
        bean.setCityId(userInfoBean.getCityId());
        bean.setServiceId(userInfoBean.getServiceId());
        bean.setSellerIdentity(userInfoBean.getSellerIdentity());
        bean.setBusinessId(userInfoBean.getBusinessId());
        bean.setPassSelect(userInfoBean.getPassSelect());
        bean.setPassportId(userInfoBean.getPassportId());
        AYiDBDao dbDao = AYiDBDao.getInstance(context);
        // Deleting before inserting keeps at most one logged-in row, which queryIsLogin reads
        // everywhere else. The insert result is returned so that getUserInfo can treat -1 as
        // failure.
        dbDao.delete();
        return dbDao.insert(bean);
    }

    public static void dealonUnauthorizedToLogin(Context mContext) {
        // Clears local user data and cookies, then opens the login screen. The cast requires the
        // context to be an Activity.
        removeUserInfo(mContext);
        removeCookie(mContext);
        LoginNewActivity.invoke((Activity) mContext);
    }

    /**
     * 退出用户信息
     *
     * @param mContext
     */
    public static void removeUserInfo(final Context mContext) {
        //清空包姐数据库
        if (UserIdentity.getInstance(mContext).isBaojie()) {
            // The work-hour plugin's own database is cleared only for users that UserIdentity
            // reports as this type.
            IWorkHourProvider  mProvider = ProviderHelper.instance().getPluginProvider(BaojiePlugin.getInstance().getPluginName(), IWorkHourProvider.class);
            mProvider.clearDBData();
        }


        // Preference files live in the app data directory under shared_prefs.
        // deleteFilesByDirectory removes only those named in PreferenceUtil.getSPStr.
        File file = new File(mContext.getApplicationInfo().dataDir + "/shared_prefs");

        // 清sp
        deleteFilesByDirectory(file, mContext);

        //清楚ayi相关的数据库数据
        AYiDBDao.getInstance(mContext).delete();
        // Besides the user row, this clears the cached banner, home order and nanny model data so
        // the next account starts with empty caches.
        AYiDBDao.getInstance(mContext).deleteBannerCache();
        AYiDBDao.getInstance(mContext).deleteHomeOrderCache();
        AYiDBDao.getInstance(mContext).deleteHomeNannyModelCache();

        //退出登录账号
        String url = "https://passport.example/cpassport/logout";
        HashMap<String, String> param = new HashMap<>();
        // The logout request is asynchronous: the lines below run before it answers. The success
        // callback removes cookies through CookieUtil, and a failure only shows the error message.
        HttpMethod.getInstance().getStringResponse(url, param, new OnNextListener<String>() {
            @Override
            public void onNext(String data) {
                CookieUtil.removeCookie();
            }

            @Override
            public void onError(Throwable e, String errorMessage) {
                MyHelp.ShowAlertMsg(mContext, errorMessage);
            }
        });

        //暂停上传经纬度
        LBSService.getInstance().stopForUser();
    }

    /**
     * activty跳转
     *
     * @param context
     * @param packagetValue
     * @param bundle
     */

    public static void setIntent(Context context, Class<?> packagetValue,
                                 Bundle bundle) {
        Intent intent = new Intent(context, packagetValue);
        // The bundle is optional; a null one starts the activity without extras.
        if (bundle != null)
            intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void setIntent(Context context, Class<?> packagetValue,
                                 Bundle bundle, int flags) {
        Intent intent = new Intent(context, packagetValue);
        if (bundle != null)
            intent.putExtras(bundle);
        // setFlags replaces any flags on the intent rather than adding to them.
        intent.setFlags(flags);
        context.startActivity(intent);
    }

    // 同步cookie
    public static void synCookies(Context context, String url, WebView webView, Map<String, String> cookies) {

        // URLs on a "static." host get no cookies at all.
        if (url != null && url.indexOf("://static.") != -1) {
            return;
        }

        // Before API 21, CookieSyncManager must exist before CookieManager is used and later
        // synced. From 21 on, flush() persists cookies instead.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(context);
        }

        CookieManager cookieManager = CookieManager.getInstance();
        // Third-party cookies are enabled for the given WebView so pages on other domains can
        // still send these values.
        if (Build.VERSION.SDK_INT >= 21) cookieManager.setAcceptThirdPartyCookies(webView, true);

        cookieManager.setAcceptCookie(true);
        // Session cookies are dropped first, so only the cookies set below plus persistent ones
        // remain.
        cookieManager.removeSessionCookie();// 移除
        String host = "https://api.example";
        for (String key : cookies.keySet()) {
            String cookie = key + '=' + cookies.get(key) + ';';
            String domain = "";
            if (!StringUtils.isEmptyNull(host)) {
                domain = host.substring(host.indexOf("."));
            }
            // Each entry becomes "key=value;Domain=.example;path=/", so it applies to every path
            // on every subdomain of that host.
            cookie += "Domain=" + domain + ";path=/";
            cookieManager.setCookie(url, cookie);// 使用wap主域名
        }
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.flush();
        }

    }

    // 移除cookie
    public static void removeCookie(Context context) {
        // Clears every WebView cookie, both session and persistent, and syncs through
        // CookieSyncManager regardless of API level.
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 测试网络是否可用
     *
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Scans every network, not just the active one. It returns true as soon as any is both
        // available and connected, and false when there are none.
        @SuppressWarnings("deprecation")
        NetworkInfo[] info = connectivity.getAllNetworkInfo();
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].isAvailable()
                        && info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getConnectionType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        String result = "";
        NetworkInfo info = manager.getActiveNetworkInfo();

        // Returns "MOBILE" or "WIFI" for those two types. Any other type, or no usable active
        // network, gives an empty string.
        if (info != null && info.isAvailable()) {
            switch (info.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    result = "MOBILE";
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    result = "WIFI";
                    break;
                default:
                    break;
            }
        }

        return result;
    }


    //只提示没网，并返回当前网络状态
    public static boolean checkNetworkAvailable(Context context) {
        // Shows the network_error string only when offline; the caller still gets the state to
        // decide what to do.
        boolean isNetWork = isNetworkAvailable(context);
        if (!isNetWork) {
            MyHelp.ShowAlertMsg(context, context.getResources().getString(R.string.network_error));
        }
        return isNetWork;
    }

    /**
     * 域名拼接公共方法
     *
     * @param url
     * @param queryParams
     * @param md5Key
     * @return
     * @throws UnsupportedEncodingException
     */
    public static String formatURL(String url, HashMap<String, String> queryParams, String md5Key) throws UnsupportedEncodingException {
        StringBuffer sb = new StringBuffer();
        Set<String> keySet = queryParams.keySet();
        // Each pair is written as "key=encodedValue&" in the HashMap's iteration order. URLEncoder
        // uses form encoding, so a space becomes "+".
        for (Iterator<String> iterator = keySet.iterator(); iterator.hasNext(); ) {
            String key = iterator.next();
            String value = queryParams.get(key);
            sb.append(key);
            sb.append("=");
            sb.append(URLEncoder.encode(value, "UTF-8"));
            sb.append("&");
        }
        // The md5Key argument is only sent as the encoded "info" value. The "c" signature is
        // computed by Md5Util from the same map with the class MD5_KEY. For {a="1 2"} the result
        // is url?a=1+2&info=<encoded md5Key>&c=<signature>.
        String params = sb.toString() + "info=" + URLEncoder.encode(md5Key, "UTF-8");
        return url + "?" + params + "&c=" + Md5Util.encryptMapURL(queryParams, MD5_KEY);
    }

    public static String getUserAgent(Context context) {
        String userAgent = "";
        // WebSettings.getDefaultUserAgent needs API 17. Older devices, or a failure there, fall
        // back to the JVM http.agent property.
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }


    /**
     * 重要介绍 空签弹窗
     */
    public static void showNosignDialog(Context context) {
        // A non-cancelable single-button dialog with fixed text. VdsAgent.showDialog is used in
        // place of a direct show() call.
        final CustomAlertDialog mdialog = new MainAlertDialog(context);
        mdialog.setTitle("温馨提示");
        mdialog.setCancelable(false);

        mdialog.setMessage("您还没有到公司认证，只有认证通过后的保姆/育儿师才能操作该功能哦！");

        mdialog.setSingleButton("我知道了", new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mdialog.dismiss();
            }
        });
        VdsAgent.showDialog((Dialog) mdialog);
    }

    /**
     * 单按钮提示弹窗
     */
    public static void showOneBtnDialog(Context context, String dialogContent) {
        // Same dialog as showNosignDialog, but the message comes from the caller.
        final CustomAlertDialog mdialog = new MainAlertDialog(context);
        mdialog.setTitle("温馨提示");
        mdialog.setCancelable(false);

        mdialog.setMessage(dialogContent);

        mdialog.setSingleButton("我知道了", new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mdialog.dismiss();
            }
        });
        VdsAgent.showDialog((Dialog) mdialog);
    }

    /**
     * 计算两个日期之间的天数
     *
     * @param startDateStr 开始日期
     * @param endDateStr   结束日期
     * @return 天数
     */
    public static int getDaysBetweenDate(String startDateStr, String endDateStr) {

        try {
            // Both strings must be yyyy-MM-dd. Any parse failure or other exception returns 0.
            SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
            int number = 0;
            Date startDate = dfs.parse(startDateStr);
            Date endDate = dfs.parse(endDateStr);
            Calendar calendarStartDate = Calendar.getInstance();
            calendarStartDate.setTime(startDate);
            Calendar calendarEndDate = Calendar.getInstance();
            calendarEndDate.setTime(endDate);
            long startMillis = calendarStartDate.getTimeInMillis();
            long endMillis = calendarEndDate.getTimeInMillis(); // 结束日期的毫秒数
            // The millisecond difference is divided by 86400000 and truncated toward zero. An end
            // two days after the start gives 172800000 / 86400000 = 2, and an end before the start
            // gives a negative count.
            number = Integer
                    .parseInt(String.valueOf((endMillis - startMillis) / (24 * 3600000)));
            return number;
        } catch (Exception e) {
            return 0;
        }

    }

    public static void toastForShort(Context context, String msg) {

        // A null context is ignored. The toast is built on the application context so it does not
        // hold on to an Activity.
        if (context == null) return;
        if (MyHelp.mToast == null) {
            Toast toast = Toast.makeText(context.getApplicationContext(),
                    msg, Toast.LENGTH_SHORT);
            MyHelp.mToast = toast;
            // The shared field is always a Toast here, so display goes through VdsAgent.showToast.
            if (!(MyHelp.mToast instanceof Toast)) {
                MyHelp.mToast.show();
            } else {
                VdsAgent.showToast(MyHelp.mToast);
            }
            oneTime = System.currentTimeMillis();
        } else {
            twoTime = System.currentTimeMillis();
            // The same non-empty text as last time re-shows the existing toast without changing
            // it, and only when the current time is later than the stored timestamp.
            if (!TextUtils.isEmpty(msg) && msg.equals(oldMsg)) {
                if (twoTime - oneTime > 0) {
                    if (!(MyHelp.mToast instanceof Toast)) {
                        MyHelp.mToast.show();
                    } else {
                        VdsAgent.showToast(MyHelp.mToast);
                    }
                }
            } else {
                // New or empty text replaces the toast's text, with empty becoming "", and is
                // remembered for the next comparison. The first call never sets oldMsg, so
                // repeating the first message takes this path once.
                oldMsg = TextUtils.isEmpty(msg) ? "" : msg;
                MyHelp.mToast.setText(oldMsg);
                if (!(MyHelp.mToast instanceof Toast)) {
                    MyHelp.mToast.show();
                } else {
                    VdsAgent.showToast(MyHelp.mToast);
                }
            }
        }
        // Carries this call's timestamp into oneTime for the next comparison.
        oneTime = twoTime;

    }

    /**
     * 获取url的参数
     *
     * @param url
     * @param paramName
     * @return
     */
    public static String getUrlParam(String url, String paramName) {
        String paramValue = "";
        try {
            // Only URLs with a "?" after the first character are parsed, and otherwise the result
            // is "". When the URL has a query but lacks the parameter, getQueryParameter gives
            // null.
            if (url != null && url.indexOf("?") > 0) {
                Uri uri = Uri.parse(url);
                paramValue = uri.getQueryParameter(paramName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramValue;
    }

    public static boolean getVoiceBrodecaseSetting(Context context) {
        boolean isBrodecase = true;
        // The logged-in mobile number plus VOICE_SETTING names both the preference file and the
        // key inside it, so each account has its own setting. Voice is on (true) until the setting
        // is stored.
        final String userInfo = AYiDBDao.getInstance(context).queryIsLogin().getMobile() + PreferenceUtil.VOICE_SETTING;
        SharedPreferences mPref = context.getSharedPreferences(userInfo, Context.MODE_PRIVATE);
        isBrodecase = mPref.getBoolean(userInfo, true);
        return isBrodecase;
    }

    public static void setVoiceBrodecaseSetting(Context context, boolean isBrodecase) {
        // The value is stored through PreferenceUtil under the same per-account key the getter
        // builds.
        final String userInfo = AYiDBDao.getInstance(context).queryIsLogin().getMobile() + PreferenceUtil.VOICE_SETTING;
        PreferenceUtil.WriteBoolean(context, userInfo, isBrodecase);
    }

    public static boolean isTodayFirstOpen(Context context) {
        String loginDate = PreferenceUtil.getString(context, PreferenceUtil.LOGIN_DATE);
        // Compares the stored login date with today's yyyy-MM-dd. Any other stored value,
        // including an empty one, counts as the first open today.
        if (loginDate.equals(getTodayDate())) return false;
        return true;
    }

    public static boolean hasOpenAyi(Context context) {
        return PreferenceUtil.getBoolean(context, PreferenceUtil.HAS_OPEN_AYI);
    }

    public static boolean isFristInHome(Context context) {
        // The stored flag marks that home has been seen, so this stays true until the flag is
        // written.
        return !PreferenceUtil.getBoolean(context, PreferenceUtil.FIRST_IN_HOME);
    }

    public static boolean isFristInMine(Context context) {
        return !PreferenceUtil.getBoolean(context, PreferenceUtil.FIRST_IN_MINE);
    }

    public static String getTodayDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date());
    }

    public static void getUserInfo(final Context context, final IGetUserListener listener, HashMap<String, String> map) {
        // Without explicit parameters, the request uses the logged-in row's mobile, seller
        // identity and service id from getParam.
        if (map == null) {
            map = getParam(context);
        }
        HttpMethod.getInstance().getStringResponse("https://api.example/pass/user/get/info", map, new OnNextListener<String>() {
            @Override
            public void onNext(String data) {
                try {
                    final JSONObject jsonObj = new JSONObject(data);
                    int code = jsonObj.getInt("code");
                    // Code 0 means success. Any other code shows the server's codeMsg, and the
                    // listener is not called.
                    if (code == 0) {
                        Gson gson = new Gson();
                        final UserInfoBean userInfoBean = gson.fromJson(jsonObj.getJSONObject("data").toString(), UserInfoBean.class);
                        // The service key and serviceRefId are saved to preferences before the
                        // local login row is rewritten.
                        PreferenceUtil.WriteString(AyiApp.instance(), PreferenceUtil.SERVICE_ID, userInfoBean.getServiceInfoDto().getServiceKey());
                        PreferenceUtil.WriteString(AyiApp.instance(), PreferenceUtil.SERVICE_REF_ID, jsonObj.getJSONObject("data").getInt("serviceRefId") + "");
                        // The listener is called only after the user row is stored. If
                        // insertDataBase returns -1, or the JSON fails to parse, the listener is
                        // never called.
                        if (userInfoBean != null && insertDataBase(context, userInfoBean) != -1) {
                            //如果当前登陆者是包接学员，还需要在包接的数据库创建这个人的身份层级
                            if (userInfoBean.getServiceId() == UserIdentity.getInstance(context).JIAZHENG) {
                                // For this service id, the work-hour plugin must first load its
                                // own user data, so the listener waits for the plugin's succeed
                                // callback.
                                IWorkHourProvider mProvider = ProviderHelper.instance().getPluginProvider(BaojiePlugin.getInstance().getPluginName(), IWorkHourProvider.class);
                                mProvider.getUserInfo(new ISucceedProvider() {
                                    @Override
                                    public void succeed() {
                                        //getUserInfo执行后才会setSellerIdentification
                                        listener.succeed(userInfoBean);
                                    }
                                });
                            } else {
                                listener.succeed(userInfoBean);
                            }
                        }
                    } else {
                        ShowAlertMsg(context, jsonObj.getString("codeMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e, String errorMessage) {
                MyHelp.ShowAlertMsg(context, errorMessage);
            }
        });
    }

    public static HashMap<String, String> getParam(Context context) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Each value is read from the single logged-in row; the numbers are turned into strings.
        map.put("mobile", AYiDBDao.getInstance(context).queryIsLogin().getMobile());
        map.put("sellerState", AYiDBDao.getInstance(context).queryIsLogin().getSellerIdentity() + "");
        map.put("serviceId", AYiDBDao.getInstance(context).queryIsLogin().getServiceId() + "");
        return map;
    }

    public static String getFormatTime(long time) {
        // Produces 12 digits, year through minute. Zero or a negative time formats the current
        // time.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
        // 设置 当前时间为默认值时间为当前系统时间
        if (time <= 0) {
            return format.format(new Date());
        } else {
            return format.format(new Date(time));
        }
    }

    public static String getStandardTime(long time) {
        // Same rule as getFormatTime, but produces the readable "yyyy-MM-dd HH:mm" form.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // 设置 当前时间为默认值时间为当前系统时间
        if (time <= 0) {
            return format.format(new Date());
        } else {
            return format.format(new Date(time));
        }
    }

    public static String getPhoneStr(String phone) {
        StringBuffer sb = new StringBuffer(phone);
        // Only 11-character input is grouped 3-4-4. The second insert is at 8 because the first
        // space has already shifted the text: "12345678901" becomes "123 4567 8901". Other lengths
        // are returned unchanged.
        if (sb.length() == 11) {
            sb.insert(3, " ");
            sb.insert(8, " ");
        }
        return sb.toString();
    }

    /**
     * 去掉字符串里面的空格、回车、换行符、制表符
     *
     * @param str
     * @return
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // \s already covers tab, carriage return and newline, so every whitespace character is
            // removed. A null string yields "".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    public static void hideSoftBoard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The context must be an Activity. Nothing happens when no view has focus.
        View focus = ((Activity) context).getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * H5网页记录数据库里的cookie
     */
    public static HashMap<String, String> getH5LogCookie(Context context) {
        // Latitude and longitude come from the "location" preferences and default to "0" when
        // never saved.
        SharedPreferences sp = context.getSharedPreferences("location", context.MODE_PRIVATE);
        final String lat = sp.getString("lat", "0");
        final String lng = sp.getString("lng", "0");
        HashMap<String, String> cookies = new HashMap<String, String>();
        cookies.put("dj_os", "android");
        cookies.put("dj_appchannel", APPConfig.ChannelId);
        cookies.put("dj_appid", AppEnum.ayiappClient.getCode() + "");
        cookies.put("dj_imei", AyiApp.getInstance().getAppImei());
        cookies.put("dj_appversion", "2.2.1");
        // The user and city ids come from the logged-in row, so a user must be logged in when this
        // is called.
        cookies.put("dj_psuid", AYiDBDao.getInstance(context).queryIsLogin().getCustomId() + "");
        cookies.put("dj_cityid", AYiDBDao.getInstance(context).queryIsLogin().getCityId() + "");
        // The location value puts longitude before latitude, e.g. "116.3,39.9".
        cookies.put("dj_location", lng + "," + lat);
        cookies.put("dj_androidOsVersion", mVersion());

        return cookies;
    }

    public static int getYUESAOVersionCode() {
        return 321;
    }

    public static void setCursor(EditText editText) {
        try {
            // Sets TextView's private mCursorDrawableRes field by reflection so the EditText uses
            // the app's cursor drawable. If the field cannot be found or set, the error is only
            // printed and the default cursor stays.
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(editText, R.drawable.editext_cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void showRalsarioProgressBar(Context context, RalsarioLogoProgressBar ralsarioLogoProgressBar) {
        boolean isNetWork = MyHelp.isNetworkAvailable(context);
        // The bar is shown and animated only when a network is connected; offline, it stays as it
        // is.
        if (isNetWork) {
            ralsarioLogoProgressBar.setVisibility(View.VISIBLE);
            ralsarioLogoProgressBar.startInitAnimation(800);
        }
    }

    /**
     * 播放加载完成动画，稍后隐藏进度条
     */
    public static void hideRalsarioProgressBar(final RalsarioLogoProgressBar ralsarioLogoProgressBar) {
        if (ralsarioLogoProgressBar != null) {
            // Plays the finishing animation first and hides the bar 1500 ms later, so the
            // animation can be seen. A null bar is ignored.
            ralsarioLogoProgressBar.startLoadedAnimation(100);
            ralsarioLogoProgressBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ralsarioLogoProgressBar.setVisibility(View.GONE);
                }
            }, 1500);
        }
    }

    /**
     * 拨打客服电话
     */
    public static void assureCallPhone(final Context context, final String phone, boolean titleVisible, String title, String content) {
        // Only the two customer-service numbers from resources are limited to service hours. Any
        // other number always goes straight to the confirmation dialog.
        if (phone.equals(context.getResources().getString(R.string.str_phone)) || phone.equals(context.getResources().getString(R.string.customer_service_phone))) {
            if (CheckShowCall400()) {
                callPhone(context, phone, titleVisible, title, content);
            } else {
                dialogOutTime(context);
            }
        } else {
            callPhone(context, phone, titleVisible, title, content);
        }
    }

    private static void callPhone(final Context mContext, final String phone, boolean titleVisible, String title, String content) {
        final MainAlertDialog mdialog = new MainAlertDialog(mContext);
        try {
            mdialog.setTitleVisible(titleVisible);
            mdialog.setTitle(title);
            mdialog.setMessage(content);
            mdialog.setNegativeButton(mContext.getString(R.string.str_cancel), new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    mdialog.dismiss();
                }
            });
            // Dialing uses ACTION_CALL, which needs CALL_PHONE.
            mdialog.setPositiveButton(mContext.getString(R.string.call_dial), new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    mdialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    // Without the permission, this requests it with code 0, but only from an
                    // Activity and only when no rationale is due. The call is not placed on this
                    // tap; the user must press dial again after granting.
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        if (mContext instanceof Activity) {
                            if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, Manifest.permission.CALL_PHONE)) {
                                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CALL_PHONE}, 0);
                            }
                        }
                    } else {
                        mContext.startActivity(intent);
                    }

                }
            });
            VdsAgent.showDialog((Dialog) mdialog);
        } catch (Exception e) {
            // If building or showing the dialog throws, it is dismissed so no partial dialog stays
            // on screen.
            mdialog.dismiss();
        }
    }

    private static void dialogOutTime(Context context) {
        // Unlike the other dialogs, this one is left cancelable.
        final CustomAlertDialog mdialog = new MainAlertDialog(context);
        mdialog.setTitle("客服下班啦");
        mdialog.setMessage("我们的工作时间为每天8:00-20:00，如需电话预约或咨询可在该时间段联系我们~");

        mdialog.setSingleButton("我知道了", new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mdialog.dismiss();
            }
        });
        VdsAgent.showDialog((Dialog) mdialog);
    }

    public static Boolean CheckShowCall400() {

        try {
            Date TimeNow = new Date();

            // Uses the device's local hour: any time from 8:00 through 19:59 returns true. For
            // example, 19:59 is true, while 20:00 and 7:59 are false.
            if (TimeNow.getHours() > 7 && TimeNow.getHours() < 20) {
                return true;
            }

        } catch (Exception e) {

        }
        return false;

    }

    /**
     * 退出到登录页面
     *
     * @param mDialog
     * @param mActivity
     */
    public static void goExitToLogin(final CustomAlertDialog mDialog, final Activity mActivity, final AyiApp ayiApplication, final String pageType, final String pageName) {
        // The caller supplies the dialog object; this method only fills it in and shows it.
        mDialog.setTitle("提示");
        mDialog.setCancelable(false);
        mDialog.setMessage(mActivity.getResources().getString(R.string.setting_logout_tip));
        mDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mDialog.dismiss();
                // Cancel only closes the dialog and reports the cancel event for the given page.
                logData("click_return_cancel", pageType, pageName);
            }
        });
        mDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // 确定退出
                mDialog.dismiss();

                // 清除用户信息
                removeUserInfo(mActivity);

                //remove cookie
                removeCookie(mActivity);

                // 清除并改页面
                ayiApplication.removeAllActivity();
                LoginNewActivity.invoke(mActivity);

                logData("click_return_ok", pageType, pageName);

                mActivity.finish();
            }
        });
        // CustomAlertDialog is always passed to VdsAgent.showDialog as a Dialog when it is one;
        // otherwise show() is called directly.
        if (!(mDialog instanceof Dialog)) {
            mDialog.show();
        } else {
            VdsAgent.showDialog((Dialog) mDialog);
        }
    }

    private static void deleteFilesByDirectory(File directory, Context mContext) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            // Only preference files whose names appear in PreferenceUtil.getSPStr are cleared and
            // deleted; the others stay.
            for (File item : directory.listFiles()) {
                if (PreferenceUtil.getSPStr(mContext).contains(item.getName())) {
                    // Android keeps a loaded SharedPreferences in memory for the life of the process
                    mContext.getSharedPreferences(item.getName().replace(".xml", ""), 0).edit().clear().commit();
                    item.delete();
                }
            }
        }
    }

    public static void logData(String eventId, String pageType, String pageName) {
        // Reports a widget event whose parameters are built from the page type and name.
        LogDataUtil.reportWidgetEvent(eventId, LogParamsProvider.getInstance().mapParams(pageType, pageName));
    }

}
