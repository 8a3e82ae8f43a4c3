/*
 * Boots the process in a fixed order: attachBaseContext hands the base context to PluginLoader
 * before anything else, then onCreate publishes the static instance and settles the channel. It
 * then prepares the request headers, registers the host providers and the plug-in state callback
 * before the plug-ins load, and starts crash and log reporting. Later the app-level memory and
 * configuration callbacks are passed on to PluginLoader. Activities report themselves through
 * addActivity/removeActivity and pushActivity/popActivity, which feed getTopActivity and
 * removeAllActivity, while a lifecycle callback counts started activities for
 * isApplicationForground.
 */
package com.ralsario.jz.ayi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.ralsario.jz.ayi.config.APPConfig;
import com.ralsario.jz.ayi.db.AYiDBDao;
import com.ralsario.jz.ayi.replugin.PluginStateCallBack;
import com.ralsario.jz.ayi.replugin.provider.CookieProvider;
import com.ralsario.jz.ayi.replugin.provider.DeviceInfoProvider;
import com.ralsario.jz.ayi.replugin.provider.LogParamsProvider;
import com.ralsario.jz.ayi.replugin.provider.MapLocationProvider;
import com.ralsario.jz.ayi.replugin.provider.UserInfoProvider;
import com.ralsario.jz.ayi.utils.AppInfo;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.jz.ayi.utils.PreferenceUtil;
import com.ralsario.jz.ayi.utils.StringUtils;
import com.ralsario.jz.pluginloader.manager.PluginLoader;
import com.ralsario.jz.replugin.ProviderHelper;
import com.ralsario.jz.replugin.iprovider.ICookieProvider;
import com.ralsario.jz.replugin.iprovider.IDeviceInfoProvider;
import com.ralsario.jz.replugin.iprovider.ILogParamsProvider;
import com.ralsario.jz.replugin.iprovider.IMapLocationProvider;
import com.ralsario.jz.replugin.iprovider.IUserInfoProvider;
import com.ralsario.jz.replugin.log.LogDataUtil;
import com.ralsario.jz.utils.BuglyUtils;
import com.ralsario.myretrofitlib.http.HttpMethod;
import com.ralsario.platform.logcollector.androidsdk.enums.AppEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The Application: starts the plug-in host, the network layer, crash and log SDKs, registers the
 * host providers for the plug-ins, and keeps the app's activities and a few in-memory values.
 */
public class AyiApp extends Application {
    /**
     * Assigned in onCreate, so getInstance and instance return null if called earlier, such as
     * during attachBaseContext.
     */
    private static AyiApp instance;
    /** Started, not yet stopped activities; above 0 means the app is in the foreground. */
    private int startedCount;

    /**
     * Device id passed to the log SDK and read through getAppImei; it is "0" when nothing is
     * stored, and setAppImei replaces it later.
     */
    private String appImei;
    private Activity homeActivity;
    /**
     * Every activity registered with addActivity, in order of registration; removeAllActivity
     * finishes the ones listed here, not the ones in activityStack.
     */
    private final List<Activity> activityList = new ArrayList<>();
    /**
     * Activities in push order; the last element is the top that getTopActivity returns.
     */
    private final LinkedList<Activity> activityStack = new LinkedList<>();
    private final List<String> tempMessageList = new ArrayList<>();
    /**
     * Untyped key/value store that lives as long as the process; a missing key reads as null, and
     * putting the same key again replaces the value.
     */
    private final Map<String, Object> dataMap = new HashMap<>();

    public static AyiApp getInstance() {
        return instance;
    }

    public static AyiApp instance() {
        return instance;
    }

    /**
     * True only after onCreate has run and while at least one activity is between onStart and
     * onStop; for example, two starts and one stop leave the count at 1, so the app counts as
     * foreground.
     */
    public static boolean isApplicationForground() {
        return instance != null && instance.startedCount > 0;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // PluginLoader is created here so that the next call, and every PluginLoader.getInstance()
        // in onCreate, has an instance to use.
        PluginLoader.init(this);
        PluginLoader.getInstance().onAppAttachToBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must run before initLogSDK below, which is passed APPConfig.ChannelId directly; an empty
        // or null channel keeps the default.
        String channel = AppInfo.getChannel(this);
        if (!StringUtils.isEmptyNull(channel)) {
            APPConfig.ChannelId = channel;
        }
        HttpMethod.getInstance().setContext(this);
        // The stored IMEI, or "0" until WelcomeActivity reads it: request headers may not be null.
        String imei = PreferenceUtil.getString(this, "imei");
        appImei = StringUtils.isEmptyNull(imei) ? "0" : imei;
        MyHelp.setHeader();

        // Each host interface is bound to one implementation in ProviderHelper; the log-params
        // provider is a shared singleton, while the other four are created here.
        ProviderHelper.instance().register(ICookieProvider.class, new CookieProvider());
        ProviderHelper.instance().register(IDeviceInfoProvider.class, new DeviceInfoProvider());
        ProviderHelper.instance().register(ILogParamsProvider.class, LogParamsProvider.getInstance());
        ProviderHelper.instance().register(IMapLocationProvider.class, new MapLocationProvider());
        ProviderHelper.instance().register(IUserInfoProvider.class, new UserInfoProvider());

        // The plug-in state callback is set before the plug-ins load: it reports each load to InitPluginActivity.
        PluginLoader.getInstance().getPluginServiceProvider().setStateCallBack(new PluginStateCallBack());
        // Loads the plug-ins only after the providers and the state callback are in place, so both
        // exist from the first load.
        PluginLoader.getInstance().onApplicationCreate(this);

        BuglyUtils.init(this);
        // userId is the logged-in row's customId as text (1024 becomes "1024"), or an empty string
        // when no login row exists.
        String userId = AYiDBDao.getInstance(this).queryIsLogin() != null
                ? "" + AYiDBDao.getInstance(this).queryIsLogin().getCustomId() : "";
        LogDataUtil.initLogSDK(this, null, AppEnum.ayiappClient.getCode(), "2.2.1", APPConfig.ChannelId,
                appImei, userId, Log.DEBUG, true, false);

        // Only onStart and onStop change the count; the other callbacks do nothing. Counting
        // covers only activities started after this registration.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Each stop balances an earlier start, so the count falls back to 0 once no
                // activity is visible.
                startedCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Memory and configuration events are passed on so the plug-in framework receives the same
        // callbacks as the host.
        PluginLoader.getInstance().onAppLowMemory(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        PluginLoader.getInstance().onAppTrimMemory(this, level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PluginLoader.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    public String getAppImei() {
        return appImei;
    }

    public void setAppImei(String appImei) {
        this.appImei = appImei;
    }

    public Activity getHomeActivity() {
        return homeActivity;
    }

    public void setHomeActivity(Activity homeActivity) {
        this.homeActivity = homeActivity;
    }

    /**
     * Push messages kept for MainActivity while the app is in the background.
     */
    public List<String> getTempMessageList() {
        return tempMessageList;
    }

    public void putData(String key, Object value) {
        dataMap.put(key, value);
    }

    public Object getData(String key) {
        return dataMap.get(key);
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * Drops a destroyed activity; the home activity is cleared when it is that one.
     */
    public void removeActivity(Activity activity) {
        // List.remove ignores an activity that was never added, so calling this for an
        // unregistered activity changes nothing.
        activityList.remove(activity);
        activityStack.remove(activity);
        if (homeActivity == activity) {
            homeActivity = null;
        }
    }

    public void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void popActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * The last pushed live activity, or null.
     */
    public Activity getTopActivity() {
        return activityStack.isEmpty() ? null : activityStack.getLast();
    }

    /**
     * Finishes every listed activity (finish pops it from the stack, so a copy is walked).
     */
    public void removeAllActivity() {
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
    }
}
