/*
 * Entry point of the update check. checkUpdate records the application context in UpdateConfig,
 * primes the shared UpdateBuilder with the caller's context, retry flag and callbacks, then starts
 * UpdateLibActivity.
 */
package com.ralsario.updatelib;

import android.content.Context;

import com.ralsario.updatelib.callback.CheckUpdateCB;
import com.ralsario.updatelib.callback.DownloadCB;
import com.ralsario.updatelib.view.UpdateLibActivity;

/**
 * 检查更新入口: 填好 UpdateBuilder 后启动 UpdateLibActivity 执行检查流程
 */
public class Updater {
    private static Updater updater;

    public static synchronized Updater getUpdater() {
        if (updater == null) {
            updater = new Updater();
        }
        return updater;
    }

    /**
     * @param retry 检查或下载失败后, 网络变化时是否重新检查
     */
    public void checkUpdate(Context context, boolean retry, CheckUpdateCB checkUpdateCB, DownloadCB downloadCB) {
        // Config context and builder state are set first, so they are in place before
        // UpdateLibActivity starts.
        UpdateConfig.getConfig().setContext(context.getApplicationContext());
        // create() returns the existing instance unless it was released, so init replaces the
        // previous flow's context and callbacks.
        UpdateBuilder.create().init(context, retry, checkUpdateCB, downloadCB);
        UpdateLibActivity.start(context);
    }
}
