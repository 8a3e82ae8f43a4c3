/*
 * Acts as the view side of the update flow. On creation it builds a presenter from the
 * UpdateBuilder and starts the check, and the presenter then drives the screen by calling the
 * prompt methods here. Every prompt goes through one lazily created DialogUtils, and each button
 * forwards to a presenter step such as the network check, download, install or cancel. Download
 * progress uses a separate DialogProgress created for each download. Dialog texts come from
 * RemindTextControler, and the download config's title and content take precedence where they are
 * set.
 */
package com.ralsario.updatelib.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralsario.updatelib.R;
import com.ralsario.updatelib.RemindTextControler;
import com.ralsario.updatelib.UpdateBuilder;
import com.ralsario.updatelib.business.UpdateContract;
import com.ralsario.updatelib.business.presenter.CheckUpdatePresenter;
import com.ralsario.updatelib.utlis.ResourceRecycler;

/**
 * <p>
 * 描 述：更新流程显示activity
 */

public class UpdateLibActivity extends Activity implements UpdateContract.View, ResourceRecycler.IResourceRecycler {
    /**
     * Cleared by release; the dialog callbacks check it for null before use.
     */
    private UpdateContract.Presenter presenter;
    private UpdateBuilder builder;
    /**
     * Shared prompt helper, created on first use by processDialog; every prompt reuses it, so only
     * the latest prompt's dialog is tracked.
     */
    private DialogUtils dialog;
    /**
     * Replaced on each showProgressBar call; null until the first download starts.
     */
    private DialogProgress dialogProgress;
    private RemindTextControler remindTextControler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * Order matters: the RemindTextControler and the presenter both need the builder, and doCheck
     * runs last because the presenter may call back into the prompt methods, which read builder
     * and remindTextControler.
     */
    private void initData() {
        builder = UpdateBuilder.create();
        remindTextControler = new RemindTextControler(builder.getRemindTextBuilder(),this);
        presenter = new CheckUpdatePresenter(UpdateLibActivity.this, builder);
        presenter.doCheck();
    }

    /**
     * An Application context has no task, so starting an activity from it needs
     * FLAG_ACTIVITY_NEW_TASK; an Activity context starts it in its own task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UpdateLibActivity.class);
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * There is no super call, so the back key does nothing; together with the non-cancelable
     * dialogs, this leaves the dialog buttons as the way out.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void showChooseDialog() {
        processDialog();
        // Non-empty config content and title win; otherwise a string resource supplies the content
        // and RemindTextControler supplies the title.
        String content = TextUtils.isEmpty(builder.getDownloadConfig().getUpdateContent()) ? getString(R.string.updatelib_dialog_choose_update_remind_content) : builder.getDownloadConfig().getUpdateContent();
        String title = !TextUtils.isEmpty(builder.getDownloadConfig().getUpdateTitle()) ? builder.getDownloadConfig().getUpdateTitle() : remindTextControler.getUpdateTitle();
        // Sure moves on to the network check, and cancel asks the presenter to end the flow.
        dialog.showDialog(title, content, remindTextControler.getChooseUpdateSureBtn(), remindTextControler.getChooseUpdateCancelBtn(), new DialogUtils.DialogClick() {
            @Override
            public void onDialogSureClick() {
                if (null != presenter) {
                    presenter.doNetworkCheck();
                }
            }

            @Override
            public void onDialogCancelClick() {
                if (null != presenter) {
                    presenter.onUserCancel();
                }
            }
        });
    }

    private void processDialog() {
        if (dialog == null) {
            dialog = DialogUtils.create(UpdateLibActivity.this);
        }
    }

    @Override
    public void showNetWorkRemindDialogChoose() {
        processDialog();
        // Sure starts the download despite the warning, and cancel ends the flow.
        dialog.showDialog(remindTextControler.getNetWorkRemindTitle(), remindTextControler.getNoWifiContent(), remindTextControler.getCommonSureBtn(), remindTextControler.getCommonCancelBtn(), new DialogUtils.DialogClick() {
            @Override
            public void onDialogSureClick() {
                if (null != presenter) {
                    presenter.doDownload();
                }
            }

            @Override
            public void onDialogCancelClick() {
                if (null != presenter) {
                    presenter.onUserCancel();
                }
            }
        });
    }

    @Override
    public void showNetWorkRemindDialogForce() {
        processDialog();
        // The empty cancel text hides the cancel row in DialogUtils, so only the sure button
        // remains and the empty cancel callback is not reached by a click.
        dialog.showDialog(remindTextControler.getNetWorkRemindTitle(), remindTextControler.getNoWifiContent(),remindTextControler.getCommonSureBtn(), "", new DialogUtils.DialogClick() {
            @Override
            public void onDialogSureClick() {
                if (null != presenter) {
                    presenter.doDownload();
                }
            }

            @Override
            public void onDialogCancelClick() {

            }
        });
    }

    @Override
    public void showSDcardRemindDialog() {
        processDialog();
        // One-button prompt; the sure button reports the storage problem to the presenter.
        dialog.showDialog(remindTextControler.getSdcardRemindTitle(), remindTextControler.getSdcardRemindContent(),
                remindTextControler.getCommonOnlySureBtn(), "", new DialogUtils.DialogClick() {
                    @Override
                    public void onDialogSureClick() {
                        if (null != presenter) {
                            presenter.onSDCardNotEnough();
                        }
                    }

                    @Override
                    public void onDialogCancelClick() {

                    }
                });
    }

    @Override
    public void showProgressBar() {
        // A new DialogProgress on each call, so dismissProgressDialog and updateProgress act only
        // on the latest one.
        dialogProgress = DialogProgress.create(this);
        // The name comes from RemindTextControler if set, else from the download config, else it
        // is empty; it is appended to the default title resource.
        String str = !TextUtils.isEmpty(remindTextControler.getDownloadApkName()) ? remindTextControler.getDownloadApkName() : builder.getDownloadConfig().getApkName();
        String apkName = TextUtils.isEmpty(str) ? "" : str;
        dialogProgress.showProgress(TextUtils.concat(getString(R.string.updatelib_dialog_progress_title_default), apkName).toString(),new DialogProgress.CancelDownload() {
            @Override
            public void userCancelDownload() {
                presenter.onUserCancelDownload();
            }
        });
    }

    @Override
    public void updateProgress(int progress, String downloadSpeed) {

    }

    @Override
    public void dismissProgressDialog() {
        if (null != dialogProgress) {
            dialogProgress.dismissProgress();
        }
    }


    /**
     * Forwards only once showProgressBar has created the progress dialog; earlier calls are
     * dropped.
     */
    @Override
    public void updateProgress(int progress, String downloadSpeed, String downloadTime) {
        if (null != dialogProgress) {
            dialogProgress.updateProgress(progress, downloadSpeed, downloadTime);
        }
    }

    @Override
    public void showDownloadFailureDialog() {
        processDialog();
        // One-button prompt whose sure click hands the failure back to the presenter through
        // onDownloadError.
        dialog.showDialog(remindTextControler.getUpdateTitle(), remindTextControler.getDownloadFailedContent(),
                remindTextControler.getCommonOnlySureBtn(), "", new DialogUtils.DialogClick() {
                    @Override
                    public void onDialogSureClick() {
                        if (null != presenter) {
                            presenter.onDownloadError();
                        }
                    }

                    @Override
                    public void onDialogCancelClick() {

                    }
                });
    }

    @Override
    public void showNoNetworkDialog() {
        processDialog();
        // The only button ends the flow through onUserCancel.
        dialog.showDialog(remindTextControler.getNetWorkRemindTitle(), remindTextControler.getNoNetworkContent(),
                remindTextControler.getCommonOnlySureBtn(), "", new DialogUtils.DialogClick() {
                    @Override
                    public void onDialogSureClick() {
                        if (null != presenter) {
                            presenter.onUserCancel();
                        }
                    }

                    @Override
                    public void onDialogCancelClick() {

                    }
                });
    }

    @Override
    public void showForceUpdateDialog() {
        processDialog();
        String content = TextUtils.isEmpty(builder.getDownloadConfig().getUpdateContent()) ? getString(R.string.updatelib_dialog_choose_update_remind_content) : builder.getDownloadConfig().getUpdateContent();
        String title = !TextUtils.isEmpty(builder.getDownloadConfig().getUpdateTitle()) ? builder.getDownloadConfig().getUpdateTitle() : remindTextControler.getUpdateTitle();
        // Forced update: with no cancel row, the user can only go on to the network check.
        dialog.showDialog(title, content, remindTextControler.getForceUpdateSurelBtn(), "", new DialogUtils.DialogClick() {
            @Override
            public void onDialogSureClick() {
                if (null != presenter) {
                    presenter.doNetworkCheck();
                }
            }

            @Override
            public void onDialogCancelClick() {

            }
        });
    }

    @Override
    public void showNetworkExceptionDialog() {
        processDialog();
        // Handled like a download failure: the only button calls onDownloadError.
        dialog.showDialog(remindTextControler.getNetWorkRemindTitle(), remindTextControler.getUnSafeNetworkContent(),
                remindTextControler.getCommonOnlySureBtn(), "", new DialogUtils.DialogClick() {
                    @Override
                    public void onDialogSureClick() {
                        if (null != presenter) {
                            presenter.onDownloadError();
                        }
                    }

                    @Override
                    public void onDialogCancelClick() {

                    }
                });

    }

    @Override
    public void showDirectInstallDialogChoose() {
        processDialog();
        // Sure goes straight to installNewApk, and cancel ends the flow.
        dialog.showDialog(remindTextControler.getUpdateTitle(), remindTextControler.getUsableApkContent(),
                remindTextControler.getCommonSureBtn(), remindTextControler.getCommonCancelBtn(), new DialogUtils.DialogClick() {
                    @Override
                    public void onDialogSureClick() {
                        if (null != presenter) {
                            presenter.installNewApk();
                        }
                    }

                    @Override
                    public void onDialogCancelClick() {
                        if (null != presenter) {
                            presenter.onUserCancel();
                        }
                    }
                });
    }

    @Override
    public void showDirectInstallDialogForce() {
        processDialog();
        // Forced variant: with no cancel row, installing is the only way on.
        dialog.showDialog(remindTextControler.getUpdateTitle(), remindTextControler.getUsableApkContent(),
                remindTextControler.getCommonSureBtn(), "", new DialogUtils.DialogClick() {
                    @Override
                    public void onDialogSureClick() {
                        if (null != presenter) {
                            presenter.installNewApk();
                        }
                    }

                    @Override
                    public void onDialogCancelClick() {

                    }
                });
    }

    /**
     * Closes the current prompt before finishing so it is not left showing on the finished
     * activity; the progress dialog is closed separately through dismissProgressDialog.
     */
    @Override
    public void finishCurrent() {
        if (null != dialog) {
            dialog.dismissDialog();
        }
        finish();
    }

    /**
     * Drops builder and presenter; after this, dialog callbacks that check presenter for null do
     * nothing.
     */
    @Override
    public void release() {
        builder = null;
        presenter = null;
    }


    /**
     * Zero for both animations means leaving this screen shows no transition.
     */
    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }
}
