/*
 * Defines the contract between the update presenter and its data layer: an update check and a file
 * download, each reporting its outcome through a nested callback interface.
 */
package com.ralsario.updatelib.business.model;

import java.io.IOException;

public interface UpdateDataManager {
    void checkUpdate(CheckUpdateCallBack checkUpdateCallBack) throws IOException;

    void startDownload(String url, DownloadCallBack callBack,String filePath);

    void cancelDownload(DownloadCallBack callBack);

    interface DownloadCallBack{
        void onDownloadStart(long total);
        void onUpdateProgress(long progress);
        void onDownloadCompleted();
        void onDownloadFailure();
    }

    interface CheckUpdateCallBack{
        void onSuccess(String response);
        void onFailure();
    }
}
