/*
 * Application lifecycle hooks forwarded to the plug-in layer, plus a network update check;
 * PluginLoader implements them, and its onApplicationCreate requires onAppAttachToBaseContext to
 * have completed first.
 */
package com.ralsario.jz.pluginloader.manager;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * 插件服务接口 （继承Application生命周期）
 */
public interface IPluginService {
    void onCreate();
    void onApplicationCreate(Application application);
    void getDataFromNetWork();
    void onDestory();
    void onAppAttachToBaseContext(Application application, Context baseContext);
    void onAppLowMemory(Application application);
    void onAppTrimMemory(Application application, int level);
    void onAppConfigurationChanged(Application application, Configuration newConfig);
}
