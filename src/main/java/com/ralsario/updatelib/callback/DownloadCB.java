package com.ralsario.updatelib.callback;

public interface DownloadCB {

    /**
     * 开始下载
     */
    void onDownloadStart();

    /**
     * 正在下载
     *
     * @param rate 下载百分比
     */
    void onUpdateProgress(double rate);

    /**
     * 下载完成
     */
    void onDownloadFinished();

    /**
     * 下载失败
     */
    void onDownloadError();
}
