/*
 * State for one update flow. Updater.checkUpdate fills the caller's context, retry flag and
 * callbacks through init, and the later steps store the parsed DownloadConfig, download progress
 * and installable APK path through setters. Request settings have no fields here; every getter for
 * them calls UpdateConfig.getConfig(). A change in UpdateConfig therefore shows on the next read.
 */
package com.ralsario.updatelib;

import android.content.Context;

import com.ralsario.updatelib.bean.DownloadConfig;
import com.ralsario.updatelib.bean.DownloadProgress;
import com.ralsario.updatelib.bean.RequestParam;
import com.ralsario.updatelib.bean.RequestType;
import com.ralsario.updatelib.bean.UpdateParse;
import com.ralsario.updatelib.callback.CheckUpdateCB;
import com.ralsario.updatelib.callback.DownloadCB;
import com.ralsario.updatelib.utlis.ResourceRecycler;

/**
 * 一次更新流程的共享状态. create() 返回同一个实例, release() 后下次 create() 重新创建;
 * 请求设置每次都从 UpdateConfig 读取, 所以释放后(如网络恢复时重试)仍然可用.
 */
public class UpdateBuilder implements ResourceRecycler.IResourceRecycler {
    /**
     * Set by create() and cleared by release().
     */
    private static UpdateBuilder instance;

    private Context context;
    private boolean retry;
    private CheckUpdateCB checkUpdateCB;
    private DownloadCB downloadCB;
    private DownloadConfig downloadConfig;
    private DownloadProgress downloadProgress;
    private String installAPKPath;

    /**
     * synchronized, so threads calling create() at the same moment get the same instance.
     */
    public static synchronized UpdateBuilder create() {
        if (instance == null) {
            instance = new UpdateBuilder();
        }
        return instance;
    }

    /**
     * Package-private, so only code in this package, such as Updater.checkUpdate, sets the context
     * and callbacks; a second call overwrites the first flow's values.
     */
    void init(Context context, boolean retry, CheckUpdateCB checkUpdateCB, DownloadCB downloadCB) {
        this.context = context;
        this.retry = retry;
        this.checkUpdateCB = checkUpdateCB;
        this.downloadCB = downloadCB;
    }

    public String getUrl() {
        return UpdateConfig.getConfig().getUrl();
    }

    public RequestParam getParam() {
        return UpdateConfig.getConfig().getParam();
    }

    public long getTimeout() {
        return UpdateConfig.getConfig().getTimeout();
    }

    public RequestType getRequestType() {
        return UpdateConfig.getConfig().getRequestType();
    }

    public UpdateParse getJsonParse() {
        return UpdateConfig.getConfig().getJsonParse();
    }

    public String getCurrentVersion() {
        return UpdateConfig.getConfig().getCurrentVersion();
    }

    public RemindTextBuilder getRemindTextBuilder() {
        return UpdateConfig.getConfig().getRemindTextBuilder();
    }

    /**
     * Always the application context that Updater stored in UpdateConfig, unlike getContext, which
     * prefers the caller's context.
     */
    public Context getApplicationContext() {
        return UpdateConfig.getConfig().getContext();
    }

    /**
     * The Activity that started the check, else the application context.
     */
    public Context getContext() {
        // The fallback covers an instance on which init was never called, e.g. a fresh one made
        // after release.
        return context != null ? context : UpdateConfig.getConfig().getContext();
    }

    public boolean isRetry() {
        return retry;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public CheckUpdateCB getCheckUpdateCB() {
        return checkUpdateCB;
    }

    public DownloadCB getDownloadCB() {
        return downloadCB;
    }

    public DownloadConfig getDownloadConfig() {
        return downloadConfig;
    }

    public void setDownloadConfig(DownloadConfig downloadConfig) {
        this.downloadConfig = downloadConfig;
    }

    public DownloadProgress getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(DownloadProgress downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public String getInstallAPKPath() {
        return installAPKPath;
    }

    public void setInstallAPKPath(String installAPKPath) {
        this.installAPKPath = installAPKPath;
    }

    @Override
    public void release() {
        // Only drops the static reference; this object's fields keep their values, so any code
        // still holding it reads the old state.
        instance = null;
    }
}
