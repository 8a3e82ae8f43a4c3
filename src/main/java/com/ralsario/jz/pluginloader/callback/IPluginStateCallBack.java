package com.ralsario.jz.pluginloader.callback;

/**
 * 插件流程状态回调
 */
public interface IPluginStateCallBack {
    //安装结果回调
    void onPluginInstallFinish(String pluginName, int version, boolean isInstall);

    //下载结果回调
    void onPluginDownloadFinish(String pluginName, int version, boolean isDownLoad);

    //插件初始化结果回调
    void onPluginPreloadFinish(String pluginName, int version, boolean isInit);

    //插件启动加载加载结果
    void onPluginAppCreateLoaded(String pluginName, int version, boolean isLoaded);

}
