/*
 * Singleton gateway to the yuesao plugin. It gives the CommPlugin base its plugin name and opens
 * the plugin's custom H5 fragment and web activity by class name, through helpers inherited from
 * that base. Both web-activity overloads call loadPlugins first, build an Intent with the page
 * extras, then hand it to invokeActivity with the activity class name.
 */
package com.ralsario.jz.pluginloader.plugins;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class YuesaoPlugin extends CommPlugin {
    public static final String PLUGIN_NAME = "yuesao";

    private static YuesaoPlugin instance = new YuesaoPlugin();

    private static final String YUESAO_CUSTOM_FRAGMENT = "com.ralsario.yuesao.fragment.CustomFragment";
    private static final String YUESAO_WEB_ONE_ACTIVITY = "com.ralsario.yuesao.activity.WebOneActivity";

    public static YuesaoPlugin getInstance() {
        return instance;
    }

    @Override
    public String getPluginName() {
        return PLUGIN_NAME;
    }

    @Override
    public void preloadFragment() {
        //预实例化fragment
        try {
            // The fragment is thrown away; the call is made only to instantiate the class ahead of
            // time, and any exception is swallowed so preloading never reaches the caller.
            Fragment fragment = Fragment.instantiate(getPluginContext(), YUESAO_CUSTOM_FRAGMENT);
        } catch (Exception e) {
        }
    }

    public String getCustomFragment() {
        return YUESAO_CUSTOM_FRAGMENT;
    }

    /**
     * 获取H5页面fragment（订单、发现），参数loadurl、canPullRefresh
     */
    public Fragment hookCustomFragment() {
        return hookFragment(YUESAO_CUSTOM_FRAGMENT);
    }

    /**
     * 打开H5页面
     */
    public void invokeWebOneActivity(Context context, String title, String url) {
        loadPlugins();
        // The extras are keyed title and loadurl; the four-argument overload adds tag as well.
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("loadurl", url);
        invokeActivity(context, YUESAO_WEB_ONE_ACTIVITY, intent);
    }

    /**
     * 打开H5页面，带标记（如钱包"walletTag"）
     */
    public void invokeWebOneActivity(Context context, String title, String url, String tag) {
        loadPlugins();
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("loadurl", url);
        // tag is the only difference from the three-argument overload, e.g. walletTag for the
        // wallet page.
        intent.putExtra("tag", tag);
        invokeActivity(context, YUESAO_WEB_ONE_ACTIVITY, intent);
    }
}
