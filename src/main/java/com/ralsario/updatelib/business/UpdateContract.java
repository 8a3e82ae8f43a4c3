/*
 * Pairs the update screen's View, which shows dialogs and progress and finishes itself, with the
 * Presenter. The Presenter runs the check, the network check, the download and the install, and
 * receives error and cancel events.
 */
package com.ralsario.updatelib.business;

/**
 * 更新流程的 View(UpdateLibActivity) 与 Presenter(CheckUpdatePresenter) 约定
 */
public interface UpdateContract {
    interface View {
        void showChooseDialog();

        void showForceUpdateDialog();

        /**
         * The Choose and Force variants match UpdateType.CHOOSE and FORCE, for optional and forced
         * updates.
         */
        void showNetWorkRemindDialogChoose();

        void showNetWorkRemindDialogForce();

        void showNoNetworkDialog();

        void showSDcardRemindDialog();

        void showProgressBar();

        /**
         * Two overloads: one with speed only, the other adding the remaining download time.
         */
        void updateProgress(int progress, String downloadSpeed);

        void updateProgress(int progress, String downloadSpeed, String downloadTime);

        void dismissProgressDialog();

        void showDownloadFailureDialog();

        void showNetworkExceptionDialog();

        void showDirectInstallDialogChoose();

        void showDirectInstallDialogForce();

        void finishCurrent();
    }

    interface Presenter {
        void doCheck();

        void doNetworkCheck();

        void doDownload();

        void installNewApk();

        void exitUpdate();

        void onCheckError(int code, String msg);

        void onSDCardNotEnough();

        void onUserCancelDownload();

        void onUserCancel();

        void onDownloadError();
    }
}
