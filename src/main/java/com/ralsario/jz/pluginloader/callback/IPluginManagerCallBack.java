/*
 * Listener for per-plug-in results of install, download and initialisation; PluginServiceProvider
 * implements it and forwards each result onward.
 */
package com.ralsario.jz.pluginloader.callback;

public interface IPluginManagerCallBack {
    //安装回调
    void onInstalledStatus(String pluginName, int version, boolean isInstalledSuccess);

    //下载回调
    void onDownLoadStatus(String pluginName, int version, boolean isDownLoadSuccess);

    //插件初始化回调
    void onPreLoadStatus(String pluginName, int version, boolean isInitSuccess);
}
