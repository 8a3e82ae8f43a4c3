/*
 * Receives the plug-in loader's four stage callbacks, each with a plug-in name, version and result
 * flag. Every stage logs its result under one tag. Only the app-create stage also posts an event
 * on the RxBus.
 */
package com.ralsario.jz.ayi.replugin;

import android.util.Log;

import com.ralsario.jz.ayi.utils.RxBus;
import com.ralsario.jz.pluginloader.callback.IPluginStateCallBack;

/**
 * 插件流程状态：启动加载结束时发RxBus事件"onPluginAppCreateLoaded_"+插件名（InitPluginActivity等待），
 * 不论插件是否可用，其余结果只记日志
 */
public class PluginStateCallBack implements IPluginStateCallBack {
    private static final String TAG = "PluginState";

    @Override
    public void onPluginInstallFinish(String pluginName, int version, boolean isInstall) {
        Log.i(TAG, "install " + pluginName + " v" + version + ": " + isInstall);
    }

    @Override
    public void onPluginDownloadFinish(String pluginName, int version, boolean isDownLoad) {
        Log.i(TAG, "download " + pluginName + " v" + version + ": " + isDownLoad);
    }

    @Override
    public void onPluginPreloadFinish(String pluginName, int version, boolean isInit) {
        Log.i(TAG, "preload " + pluginName + " v" + version + ": " + isInit);
    }

    @Override
    public void onPluginAppCreateLoaded(String pluginName, int version, boolean isLoaded) {
        Log.i(TAG, "loaded " + pluginName + " v" + version + ": " + isLoaded);
        // The event is a String built from the plug-in name, so a listener observes String.class
        // and matches the whole text. RxBus is not sticky, so a listener must subscribe before
        // this call to see it.
        RxBus.getInstance().post("onPluginAppCreateLoaded_" + pluginName);
    }
}
