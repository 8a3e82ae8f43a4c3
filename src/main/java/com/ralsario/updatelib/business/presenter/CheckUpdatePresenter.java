/*
 * Drives the whole update flow. It checks for an update through the data manager, parses the
 * response with the builder's JSON parser into a DownloadConfig stored on the builder, and asks
 * the view for the choose or force dialog. After the user confirms, it checks the network, reuses
 * a verified APK already on disk or starts a download, tracks progress in a DownloadProgress held
 * by the builder, verifies the file and installs it. The builder is the state every step shares,
 * and the flag field lets the single download callback tell a user cancel or a storage cancel from
 * a real failure. The no-update, check-error and user-cancel paths end in releaseResource.
 */
package com.ralsario.updatelib.business.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralsario.updatelib.UpdateBuilder;
import com.ralsario.updatelib.UpdateConfig;
import com.ralsario.updatelib.Updater;
import com.ralsario.updatelib.bean.DownloadConfig;
import com.ralsario.updatelib.bean.DownloadProgress;
import com.ralsario.updatelib.bean.UpdateType;
import com.ralsario.updatelib.business.UpdateContract;
import com.ralsario.updatelib.business.model.UpdateDataManager;
import com.ralsario.updatelib.business.model.UpdateDataManagerImpl;
import com.ralsario.updatelib.callback.CheckUpdateCB;
import com.ralsario.updatelib.callback.DownloadCB;
import com.ralsario.updatelib.utlis.BroadcastReceiveUtils;
import com.ralsario.updatelib.utlis.CommonUtils;
import com.ralsario.updatelib.utlis.FileUtils;
import com.ralsario.updatelib.utlis.NetUtils;
import com.ralsario.updatelib.utlis.ResourceRecycler;

import java.io.IOException;
import java.math.BigDecimal;

public class CheckUpdatePresenter implements UpdateContract.Presenter, ResourceRecycler.IResourceRecycler{
    private UpdateContract.View view;
    private UpdateDataManager updateDataManager;
    private UpdateBuilder builder;
    private CheckUpdateCB checkUpdateCB;
    private DownloadCB downloadCB;
    /**
     * Set to -4 before a user cancel and to -5 before a low-storage cancel, so onDownloadFailure
     * can tell them from a real failure; it starts at 0 and is never reset in this class.
     */
    private int flag = 0;

    /**
     * Both callbacks are read from the builder once, so callbacks set on the builder later are not
     * seen; the data manager shares the same builder.
     */
    public CheckUpdatePresenter(UpdateContract.View view, UpdateBuilder builder){
        this.view = view;
        this.builder = builder;
        this.checkUpdateCB = builder.getCheckUpdateCB();
        this.downloadCB = builder.getDownloadCB();
        this.updateDataManager = new UpdateDataManagerImpl(builder);
    }

    @Override
    public void doCheck() {
        try {
            // Runs before the network check, so it happens even when the check then fails.
            FileUtils.deleteOldApk(builder.getApplicationContext(),builder.getCurrentVersion());
            // With retry on and no connection, it marks retry-by-receive, registers the broadcast
            // receiver, reports code -3 with the fixed message and skips the request.
            if(builder.isRetry() && !CommonUtils.isNetworkConnected(builder.getApplicationContext())){{
                UpdateConfig.getConfig().setRetryByReceive(true);
                BroadcastReceiveUtils.getInstance(builder.getApplicationContext()).registerReceiver();
                onCheckError(-3,"\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\n\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5");
                return;
                }
            }

            // checkUpdate calls onFailure itself when the builder has no URL or no request
            // parameters, so those cases land in the onFailure below.
            updateDataManager.checkUpdate(new UpdateDataManager.CheckUpdateCallBack() {
                @Override
                public void onSuccess(String response) {
                    DownloadConfig downloadConfig = builder.getJsonParse().parse(response);
                    // Only code 0 stores the config on the builder, which every later step reads.
                    // A null parse gives -3 with the fixed message; a nonzero code gives -3 with
                    // the config's own message.
                    if (downloadConfig != null && downloadConfig.getCode() == 0) {
                        builder.setDownloadConfig(downloadConfig);
                    if(downloadConfig.isUpdate()){
                        hasUpdate();
                    }else{
                        noUpdate();
                    }
                    }else{
                        String msg = downloadConfig==null?"\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\n\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5":downloadConfig.getCodeMsg();
                        onCheckError(-3,msg);
                    }
                }

                @Override
                public void onFailure() {
                    // Retry only decides whether the receiver is registered; the error is reported
                    // either way.
                    if (builder.isRetry()) {
                        UpdateConfig.getConfig().setRetryByReceive(true);
                        BroadcastReceiveUtils.getInstance(builder.getApplicationContext()).registerReceiver();
                    }
                    onCheckError(-3,"\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\n\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5");
                }
            });
        } catch (IOException e) {
            // An IOException from checkUpdate maps to -3, and any other exception to -1, both with
            // the same message.
            onCheckError(-3,"\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\n\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5");
        }catch (Exception e){
            onCheckError(-1,"\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\n\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5");
        }
    }

    /**
     * 网络请求完成后有版本更新会调用此方法，主要是通知外部有更新，然后进行弹出提示框
     */
    public void hasUpdate() {
        // Derives the APK file name from the download URL and stores it before onHasUpdate runs,
        // so doDownload can build the install path from it.
        DownloadConfig downloadConfig = builder.getDownloadConfig();
        if(downloadConfig == null){
            view.finishCurrent();
        }else {
            //获取下载文件的名字
            String downloadFileName = NetUtils.getAPKName(downloadConfig.getDownloadUrl());
            downloadConfig.setApkName(downloadFileName);

            if (checkUpdateCB != null) {
                checkUpdateCB.onHasUpdate(downloadConfig);
            }

            // Any update type other than CHOOSE gets the force dialog.
            if(downloadConfig.getUpdateType() == UpdateType.CHOOSE){
                //选择版本升级使用选择升级弹框
                view.showChooseDialog();
            }else {
                //分析出强制升级使用强制升级弹框
                view.showForceUpdateDialog();
            }

        }
    }
    //检查网络：wifi下直接下载apk，否则弹出网络提醒
    @Override
    public void doNetworkCheck() {
        // Wi-Fi goes straight to doDownload, another connection type shows the remind dialog for
        // the update type, and no connection shows the no-network dialog. Exceptions, such as a
        // missing config, are printed and dropped.
        try {
            if (CommonUtils.isNetworkConnected(builder.getApplicationContext())){
                if(CommonUtils.isWifiNetWork(builder.getApplicationContext())){
                    doDownload();
                }else {
                    if(builder.getDownloadConfig().getUpdateType() == UpdateType.CHOOSE){
                        view.showNetWorkRemindDialogChoose();
                    }else {
                        view.showNetWorkRemindDialogForce();
                    }
                }
            }else {
                view.showNoNetworkDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void installNewApk() {
        // doDownload sets this path either to a verified APK already on disk or to the download
        // target; when it is empty, the exception dialog is shown and nothing is installed.
        String fileName = builder.getInstallAPKPath();
        if(TextUtils.isEmpty(fileName)){
            view.showNetworkExceptionDialog();
            return;
        }
        // The host activity is finished before the installer is launched.
        finishLastActivity();
        CommonUtils.installAPK(builder.getApplicationContext(), fileName);
    }

    private void finishLastActivity() {
        // Finishes the builder's context only when retry is on and the context is an Activity;
        // otherwise it does nothing.
        if (builder.isRetry()) {
            Context context = builder.getContext();
            if (context != null) {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        }
    }

    @Override
    public void exitUpdate() {
        // Closes the view, then blocks the calling thread for 500 ms before deciding whether to
        // finish the host activity.
        view.finishCurrent();
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        DownloadConfig downloadConfig = builder.getDownloadConfig();
        if (downloadConfig != null){
            // For a force update, leaving also finishes the host activity, subject to the retry
            // check in finishLastActivity.
            if(UpdateType.FORCE == downloadConfig.getUpdateType()){
                //如果当前是强制更新
                finishLastActivity();
            }
        }
    }

    private void releaseResource(){
        // Releases this presenter, the view, the builder returned by UpdateBuilder.create() and
        // the updater, in that order.
        ResourceRecycler.relaese(this);
        ResourceRecycler.relaese(view);
        ResourceRecycler.relaese(UpdateBuilder.create());
        ResourceRecycler.relaese(Updater.getUpdater());
    }

    public void noUpdate() { // 没有版本更新
        // onNoUpdate runs before the release, while the callback is still held.
        exitUpdate();
        if (checkUpdateCB != null) {
            checkUpdateCB.onNoUpdate();
        }
        releaseResource();
    }

    /**
     * 自己定义的错误信息
     *
     * @param code
     * @param msg
     */

    @Override
    public void onCheckError(int code, String msg) {
        // Same close-and-wait as exitUpdate but never finishes the host activity; it then reports
        // the code and message and releases everything.
        view.finishCurrent();
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (checkUpdateCB != null) {
            checkUpdateCB.onCheckError(code, msg);
        }
        releaseResource();
    }

    @Override
    public void onSDCardNotEnough() {
        // downloadCB only hears a generic download error, and nothing is released here.
        exitUpdate();
        if (downloadCB != null) {
            downloadCB.onDownloadError();
        }
    }

    @Override
    public void onUserCancelDownload() {
        if(updateDataManager != null){
            // The flag must be set before cancelling, because the cancel may call
            // onDownloadFailure at once, which then routes to onUserCancel instead of the failure
            // dialog.
            flag = -4;
            updateDataManager.cancelDownload(downloadCallBack);
        }

    }

    @Override
    public void onUserCancel() {
        exitUpdate();
        try {
            // A choose-type cancel turns retry-by-receive off and tells checkUpdateCB; a
            // force-type cancel registers the receiver again when retry is on. A missing config
            // throws here and is printed, but the release still runs.
            if (builder.getDownloadConfig().getUpdateType() == UpdateType.CHOOSE) {
                // 此时选择升级界面取消
                UpdateConfig.getConfig().setRetryByReceive(false);
                if (checkUpdateCB != null) {
                    checkUpdateCB.onUserCancel();
                }
            } else {
                if (builder.isRetry()) {
                    UpdateConfig.getConfig().setRetryByReceive(true);
                    BroadcastReceiveUtils.getInstance(builder.getApplicationContext()).registerReceiver();
                }
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
        releaseResource();
    }

    @Override
    public void onDownloadError() {
        exitUpdate();
        // A force update with retry on registers the receiver and does not call downloadCB; every
        // other case turns retry off and reports the error.
        if (builder.isRetry() && builder.getDownloadConfig().getUpdateType() == UpdateType.FORCE) {
            UpdateConfig.getConfig().setRetryByReceive(true);
            BroadcastReceiveUtils.getInstance(builder.getApplicationContext()).registerReceiver();
        } else {
            UpdateConfig.getConfig().setRetryByReceive(false);
            if (downloadCB != null) {
                downloadCB.onDownloadError();
            }
        }
    }

    @Override
    public void doDownload() {
        DownloadConfig downloadConfig = builder.getDownloadConfig();
        // When the config carries a verification value, isAvailableAPK looks for a matching file
        // for this version; a nonempty path skips the download and shows the direct-install dialog
        // for the update type.
        if (!TextUtils.isEmpty(downloadConfig.getFileVerify())) {
            String filePath = FileUtils.isAvailableAPK(builder.getApplicationContext(), downloadConfig.getVersion(), downloadConfig.getFileVerify());
            System.out.println(" apk file path --------------- "+filePath);
            if (!TextUtils.isEmpty(filePath)) {
                //apk 安装包可用，直接安装
                builder.setInstallAPKPath(filePath);
                if(downloadConfig.getUpdateType() == UpdateType.FORCE){
                    view.showDirectInstallDialogForce();
                }else {
                    view.showDirectInstallDialogChoose();
                }
                return;
            }
        }
        String downloadUrl = builder.getDownloadConfig().getDownloadUrl();
        String name = builder.getDownloadConfig().getApkName();
        // Without a URL the view closes and neither callback is told.
        if(TextUtils.isEmpty(downloadUrl)){
            view.finishCurrent();
            return;
        }
        // The install path is the version's save directory plus the APK name set in hasUpdate;
        // with no name, the path keeps whatever value it had before.
        if(!TextUtils.isEmpty(name)){
            name = TextUtils.concat(FileUtils.getSavePath(builder.getApplicationContext(), builder.getDownloadConfig().getVersion()), name).toString();
            System.out.println(" apk file path start--------------- "+name);
            builder.setInstallAPKPath(name);
        }

        // A fresh DownloadProgress per download keeps an earlier attempt's timestamp and sizes out
        // of this download's speed and percentage.
        DownloadProgress downloadProgress = new DownloadProgress();
        builder.setDownloadProgress(downloadProgress);
        if (downloadCB != null) {
            downloadCB.onDownloadStart();
        }
        // The download target is the install path, so onDownloadCompleted verifies and installs
        // the same file.
        updateDataManager.startDownload(downloadUrl, downloadCallBack,builder.getInstallAPKPath());
    }

    /**
     * One callback serves both starting and cancelling; its onDownloadFailure reads flag to decide
     * the outcome.
     */
    UpdateDataManager.DownloadCallBack downloadCallBack = new UpdateDataManager.DownloadCallBack(){

        @Override
        public void onDownloadStart(long total) {
            DownloadProgress downloadProgress = builder.getDownloadProgress();
            if(downloadProgress != null) {
                // Stores the total in KB before the storage check, for example 5,242,880 bytes
                // gives 5120 KB.
                downloadProgress.setTotalKB(total / kbSize); //文件总大小  单位：KB
            }
            // Too little storage cancels the download and shows the storage dialog instead of the
            // progress bar.
            if(!FileUtils.checkInternalStorageCapacity(total)){
                flag = -5; // the failure this cancel reports is no download error
                updateDataManager.cancelDownload(downloadCallBack);
                view.showSDcardRemindDialog();
                return;
            }
            view.showProgressBar();
        }

        @Override
        public void onUpdateProgress(long progress) {
            try {
                // Any exception from the calculation shows the failure dialog, but the download is
                // not cancelled here.
                calculateProgress(progress);
            } catch (Exception e) {
                showDownloadError();
            }
        }

        @Override
        public void onDownloadCompleted() {
            view.dismissProgressDialog();
            // Without a verification value the file is installed as is; with one, verifyMD5 must
            // match the file at the install path, or the exception dialog is shown and nothing is
            // installed. downloadCB hears onDownloadFinished only after installNewApk has run.
            String fileVerify = builder.getDownloadConfig().getFileVerify();
            if(TextUtils.isEmpty(fileVerify)){
                installNewApk();
                if (downloadCB != null) {
                    downloadCB.onDownloadFinished();
                }
            }else {
                boolean validMD5 = CommonUtils.verifyMD5(builder.getInstallAPKPath(),fileVerify);
                if(validMD5){
                    installNewApk();
                    if (downloadCB != null) {
                        downloadCB.onDownloadFinished();
                    }
                }else {
                    //进入验证失败dialog
                    view.showNetworkExceptionDialog();
                }
            }
        }

        @Override
        public void onDownloadFailure() {
            // Flag -4 closes through onUserCancel, flag -5 stays silent, and any other value,
            // including 0, is treated as a real failure.
            if(flag == -4){
                onUserCancel();
            }else if(flag != -5){
                showDownloadError();
            }

        }
    };

    /**
     * Used both for reported failures and for exceptions while calculating progress.
     */
    private void showDownloadError() {
        view.dismissProgressDialog();
        view.showDownloadFailureDialog();
    }

    /**
     * Divisor from bytes to KB; it is a double so the divisions keep their fractions.
     */
    private static final double kbSize = 1024;
    private void calculateProgress(long current){
        DownloadProgress downloadProgress = builder.getDownloadProgress();
        if(downloadProgress == null){
            builder.setDownloadProgress(new DownloadProgress());
        }
        //当前进度 current 单位：长度。
        double currentLength = current / kbSize;

        // The gain is measured from the last reported update, not from the start, because
        // currentKB only changes when an update goes out.
        double lengthCount = currentLength - downloadProgress.getCurrentKB();

        long time = System.currentTimeMillis();
        long lastDate = downloadProgress.getLastTime();
        long timeCount = 0;
        if(lastDate > 0){
           // Whole seconds only, so 2999 ms counts as 2.
           timeCount = (time - lastDate) / 1000;
        }


        // Throttles updates. On the first call lastTime is 0, so timeCount stays 0 and nothing
        // shows until 500 KB have arrived; later, a call 3 s or more after the previous update
        // passes even with less data.
        if(lengthCount < 500 && timeCount < 3){
            //降低通知次数，当增长数据小于500KB，且增长时间不足3秒，不通知
            return;
        }

        //文件总大小  单位：KB
        double totalKB = downloadProgress.getTotalKB();
        // Without a total from onDownloadStart no percentage can be computed, so nothing is
        // reported.
        if(totalKB <= 0){
            //文件大小为0，直接退出
            return;
        }

        int speed = 0;
        //剩余时间(单位：秒s)
        int seconds = 0;
        // On the first update speed and seconds stay 0. Later, speed uses exact elapsed seconds,
        // for example 600 KB over 2.5 s gives 240 KB/s, and the remaining time is (5120 − 1000) /
        // 240 = 17 s.
        if(lastDate != 0){
            //计算下载速度    单位：KB/s  lengthCount/耗时
            speed = (int) (lengthCount/((time - lastDate) / 1000d));
            //计算本次剩余时间 （总大小 - 已完成大小） / 下载速度
            if(speed > 0) {
                seconds = (int) ((totalKB - currentLength) / speed);
            }
        }

            //获取进度
            //BigDecimal所谓任意精度，主要是通过BigDecimal可以指定小数的精度。在构建一个BigDecimal实例时，可以输入一个MathContext对象来对数值操作进行限定。
            //BigDecimal.ROUND_HALF_UP就是代表四舍五入,而2就是代表保留两位小数的意思.
            double value = currentLength/totalKB;
            String remainingTime = "00:00:00";
            //计算剩余时间
            try{
                // Splits seconds into hh:mm:ss, for example 3725 gives 01:02:05.
                int hours = Math.abs(seconds / 3600);
                int minutes = Math.abs(seconds % 3600 / 60);
                int second = Math.abs(seconds % 3600 % 60);
                remainingTime = TextUtils.concat(String.format("%02d", hours),":"
                        , String.format("%02d", minutes),":",String.format("%02d", second)).toString();
            }catch (Exception e){
            }
            // Rounds the ratio half-up to two places, then scales it to a whole percent, for
            // example 1000/5120 ≈ 0.195 gives 0.20 and then 20.
            BigDecimal bigDecimal = new BigDecimal(String.valueOf(value));
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            downloadProgress.setProgress((int)(bigDecimal.doubleValue() * 100));
            // Saving currentKB and lastTime here sets the baseline for the next throttle check and
            // speed calculation.
            downloadProgress.setCurrentKB(currentLength);
            downloadProgress.setLastTime(time);
            String downloadSpeed = TextUtils.concat("\u901f\u5ea6",String.valueOf(speed),"kb/s").toString();
            downloadProgress.setDownloadSpeed(downloadSpeed);
            downloadProgress.setRemainingTime(remainingTime);
            // downloadKB holds the gain since the previous update, not the running total.
            downloadProgress.setDownloadKB(lengthCount);
            if(TextUtils.isEmpty(downloadSpeed)){
                downloadSpeed = "\u901f\u5ea60kb/s";
            }

            if(TextUtils.isEmpty(remainingTime)){
                remainingTime = "00:00:00";
            }
            // Puts the fixed label in front of the hh:mm:ss text before passing it to the view.
            String time_remaining = TextUtils.concat("\u5269\u4f59\u65f6\u95f4",remainingTime).toString();
            view.updateProgress(downloadProgress.getProgress(),downloadSpeed, time_remaining);


            if (downloadCB != null) {
                // downloadCB gets raw bytes, not KB or a percent, and only on throttled updates.
                downloadCB.onUpdateProgress(current);
            }
    }




    @Override
    public void release() {
        // Clears the view, the data manager and both callbacks, so methods that use them must not
        // run after this.
        view = null;
        updateDataManager = null;
        checkUpdateCB = null;
        downloadCB = null;
    }
}
