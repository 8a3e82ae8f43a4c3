/*
 * Connects the plug-in loader to the app: it starts loading of three plug-ins and relays plug-in
 * status events to one registered IPluginStateCallBack. onAppCreate submits one task per plug-in
 * to a shared thread pool, and each task loads its plug-in and then reports the plug-in's name,
 * version and init state. requestCheckNewPlugin gives a fresh PluginManager this object, whose
 * three IPluginManagerCallBack methods forward to the matching onPlugin methods. Every report is
 * dropped while no state callback is set.
 */
package com.ralsario.jz.pluginloader.callback;

import android.content.Context;

import com.ralsario.jz.pluginloader.manager.IPluginServiceProvider;
import com.ralsario.jz.pluginloader.manager.PluginManager;
import com.ralsario.jz.pluginloader.plugins.BaojiePlugin;
import com.ralsario.jz.pluginloader.plugins.BaomuPlugin;
import com.ralsario.jz.pluginloader.plugins.YuesaoPlugin;
import com.ralsario.jz.pluginloader.utils.ThreadPoolUtil;

/**
 * 插件加载模块
 * 加载各个插件，并且处理插件下载，安装，更新等 interface callback
 */

public class PluginServiceProvider implements IPluginManagerCallBack, IPluginServiceProvider {

    /**
     * Passed to each PluginManager built by requestCheckNewPlugin; PluginLoader supplies the
     * Application here.
     */
    private Context mContext;
    /**
     * There is a single listener: a later setStateCallBack replaces it, and events fired before
     * one is set are not queued.
     */
    private IPluginStateCallBack stateCallBack;

    public PluginServiceProvider(Context context) {
        super();
        mContext = context;
    }

    @Override
    public void setStateCallBack(IPluginStateCallBack stateCallBack) {
        this.stateCallBack = stateCallBack;
    }

    /**
     * The three tasks are independent and the code sets no order between them, so the listener can
     * get their onPluginAppCreateLoaded reports in any order, from inside the pooled tasks rather
     * than from the caller of onAppCreate.
     */
    @Override
    public void onAppCreate() {
        //月嫂插件加载
        ThreadPoolUtil.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                new StringBuilder("YuesaoPlugin installed ,version:").append(YuesaoPlugin.getInstance().getPluginVersion());
                // isPluginInit is read after loadPlugins returns, so the report reflects the state
                // that loading left behind.
                YuesaoPlugin.getInstance().loadPlugins();
                onPluginAppCreateLoaded(YuesaoPlugin.getInstance().getPluginName(), YuesaoPlugin.getInstance().getPluginVersion(), YuesaoPlugin.getInstance().isPluginInit());
            }
        });

        //保姆计划加载
        ThreadPoolUtil.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                new StringBuilder("BaomuPlugin installed,version:").append(BaomuPlugin.getInstance().getPluginVersion());
                BaomuPlugin.getInstance().loadPlugins();
                onPluginAppCreateLoaded(BaomuPlugin.getInstance().getPluginName(), BaomuPlugin.getInstance().getPluginVersion(), BaomuPlugin.getInstance().isPluginInit());
            }
        });


        //保洁计划加载
        ThreadPoolUtil.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                new StringBuilder("BaojiePlugin installed,version:").append(BaojiePlugin.getInstance().getPluginVersion());
                BaojiePlugin.getInstance().loadPlugins();
                onPluginAppCreateLoaded(BaojiePlugin.getInstance().getPluginName(), BaojiePlugin.getInstance().getPluginVersion(), BaojiePlugin.getInstance().isPluginInit());
            }
        });

    }


    @Override
    public void requestCheckNewPlugin() {
        // A new PluginManager is built on every call, so no check state is kept here between
        // calls; it receives this object, whose callback methods below pass results to the state
        // listener.
        PluginManager pluginManager = new PluginManager(mContext, this);
        pluginManager.getDataFromNet();
    }

    /**
     * 安装回调
     *
     * @param pluginName
     * @param version
     * @param isInstalledSuccess
     */
    @Override
    public void onInstalledStatus(String pluginName, int version, boolean isInstalledSuccess) {
        // Renames the event into the IPluginStateCallBack vocabulary; the boolean is passed
        // through unchanged.
        onPluginInstallFinish(pluginName, version, isInstalledSuccess);
    }

    /**
     * 下载回调
     *
     * @param pluginName
     * @param version
     * @param isDownLoadSuccess
     */
    @Override
    public void onDownLoadStatus(String pluginName, int version, boolean isDownLoadSuccess) {
        onPluginDownloadFinish(pluginName, version, isDownLoadSuccess);
    }

    /**
     * 插件初始化回调
     *
     * @param pluginName
     * @param version
     * @param isInitSuccess
     */
    @Override
    public void onPreLoadStatus(String pluginName, int version, boolean isInitSuccess) {
        onPluginPreloadFinish(pluginName, version, isInitSuccess);
    }

    /**
     * 插件模块启动加载加载结果
     */
    public void onPluginAppCreateLoaded(String pluginName, int version, boolean isLoaded) {
        // The null check lets the provider run with no listener; the same guard appears in each
        // forwarder below.
        if (stateCallBack != null) {
            stateCallBack.onPluginAppCreateLoaded(pluginName, version, isLoaded);
        }
    }


    /**
     * 插件初始化回调
     *
     * @param pluginName  插件名称
     * @param version
     * @param isPreloaded
     */
    public void onPluginPreloadFinish(String pluginName, int version, boolean isPreloaded) {
        if (stateCallBack != null) {
            stateCallBack.onPluginPreloadFinish(pluginName, version, isPreloaded);
        }
    }

    /**
     * 插件安装回调
     *
     * @param pluginName  插件名称
     * @param version
     * @param isInstalled 是否安装成功
     */
    public void onPluginInstallFinish(String pluginName, int version, boolean isInstalled) {
        if (stateCallBack != null) {
            stateCallBack.onPluginInstallFinish(pluginName, version, isInstalled);
        }
    }


    /**
     * 插件下载回调
     *
     * @param pluginName   插件名称
     * @param version
     * @param isDownLoaded 是否下载成功
     */
    public void onPluginDownloadFinish(String pluginName, int version, boolean isDownLoaded) {
        if (stateCallBack != null) {
            stateCallBack.onPluginDownloadFinish(pluginName, version, isDownLoaded);
        }
    }
}
