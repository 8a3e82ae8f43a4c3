/*
 * Receives download events; the four string constants are the markers RalsarioNetProxy posts and
 * RalsarioRequset.deliverResponse matches to pick which method to call.
 */
package com.ralsario.lib.web;

public interface DownloadCallBack {
    /**开始下载调用*/
    public void onDownloadStart(long totalSize);
    /**更新下载进度*/
    public void onUpdateProgress(long currentSize,long totalSize);
    /**下载完成*/
    public void onDownloadCompleted();
    /**下载失败调用*/
    public void onDownloadFailure();

    public static final String downloadCompleted="downloadCompleted";
    public static final String downloadFail="downloadFail";
    public static final String downloadStart="downloadStart";
    public static final String downloadProgress="downloadProgress";
}
