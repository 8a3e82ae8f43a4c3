/*
 * Declares the steps of a plug-in update flow built around PluginResultInfo: fetch data from the
 * network, receive a PluginCheckResult, download a list of entries, verify a saved file's MD5,
 * install from its save path, then preload and load by name. It also declares removal of named
 * plug-ins or of all of them.
 */
package com.ralsario.jz.pluginloader.manager;

import com.ralsario.jz.pluginloader.request.PluginCheckResult;
import com.ralsario.jz.pluginloader.request.PluginResultInfo;
import com.qihoo360.replugin.model.PluginInfo;

import java.util.ArrayList;

/**
 * 插件管理类
 */

public interface IPluginManager {
    void getDataFromNet();

    void onCheckResult(PluginCheckResult pluginCheckResult);

    void installPlugin(String savePath, PluginResultInfo pluginResultInfo);

    void downLoadPlugin(ArrayList<PluginResultInfo> data);

    void checkMD5(String savePath, PluginResultInfo pluginResultInfo);

    void onDownloadComplete(String savePath, PluginResultInfo pluginResultInfo);

    void startPreLoad(PluginInfo pluginInfo);

    /**
     * Overload keyed by plug-in name and new version rather than by a PluginInfo.
     */
    void startPreLoad(String pluginName, int newVer);

    void loadPlugin(String pluginName);

    void clearPluginByName(ArrayList<String> pluginName);

    void clearAllPlugins();
}
