/*
 * Implements the data-layer contract by passing requests to static network helpers, with all
 * settings read from the builder the presenter supplies. The update check reports failure through
 * its callback when the URL or the request parameters are missing. Starting and cancelling a
 * download both branch on the download config's resume value, so that config must already be set
 * on the builder.
 */
package com.ralsario.updatelib.business.model;

import android.text.TextUtils;

import com.ralsario.updatelib.UpdateBuilder;
import com.ralsario.updatelib.bean.RequestParam;
import com.ralsario.updatelib.utlis.DownOkHttpUtil;
import com.ralsario.updatelib.utlis.NetUtils;

import java.io.IOException;

public class UpdateDataManagerImpl implements UpdateDataManager {
    private UpdateBuilder builder;

    public UpdateDataManagerImpl(UpdateBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void checkUpdate(CheckUpdateCallBack checkUpdateCallBack) throws IOException {
        String backupServer = builder.getUrl();
        if(TextUtils.isEmpty(backupServer)){
            checkUpdateCallBack.onFailure();
            return;
        }
        RequestParam requestParam = builder.getParam();
        if(requestParam == null){
            checkUpdateCallBack.onFailure();
            return;
        }
        NetUtils.request(backupServer, requestParam,builder.getTimeout(),checkUpdateCallBack);
    }

    @Override
    public void startDownload(String url, DownloadCallBack callBack,String filePath){
        try {
            // Any exception here is printed and swallowed, and no callback fires for it.
            if(builder.getDownloadConfig().getResume().equals("0")){
                NetUtils.downloadFile(url,filePath,callBack);
            }else {
                NetUtils.downloadFileByPoint(url,filePath,callBack);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancelDownload(DownloadCallBack callBack) {
        try {
            if(builder.getDownloadConfig().getResume().equals("0")){
                NetUtils.cancelRequest("download_tag");
            }else {
                // Only this branch reports onDownloadFailure after cancelling; the presenter's
                // flag decides what that report means.
                DownOkHttpUtil.getInstance().cancleAll("download_tag");
                callBack.onDownloadFailure();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
