/*
 * Shows a non-cancelable download progress dialog and keeps its views so that later calls can
 * update them. showProgress must run first. It builds the Dialog, stores the percent text, speed,
 * time and bar views in fields, wires the cancel button to the caller's listener, and shows the
 * window sized at 90% of screen width and 35% of screen height. updateProgress writes into those
 * stored views and is ignored until they exist. dismissProgress closes the last dialog that was
 * built.
 */
package com.ralsario.updatelib.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralsario.updatelib.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * <p>
 * 描 述：下载进度条弹出框
 */

@Instrumented
public class DialogProgress {
    /**
     * Context the dialog is built on; when it is an Activity that is finishing, showProgress
     * builds the dialog but does not show it.
     */
    private Context mContext;
    /**
     * Dialog from the latest showProgress call; each call replaces it, so dismissProgress only
     * closes the most recent one.
     */
    private Dialog dialog;
    /**
     * Views stored by showProgress so updateProgress can write to them; they stay null until
     * showProgress has run.
     */
    private TextView tv_progress;
    private TextView tv_download_speed;
    private TextView tv_download_time;
    private ProgressBar progressBar;
    private TextView btn_cancel;

    /**
     * 用户取消下载回调
     */
    interface CancelDownload {
        void userCancelDownload();
    }

    public DialogProgress(Context context) {
        this.mContext = context;
    }

    public static DialogProgress create(Context mContext) {
        return new DialogProgress(mContext);
    }

    /**
     * apkName becomes the title, falling back to a string resource when it is null or empty. Any
     * exception while building or showing is caught and printed, and the dialog then stays
     * unshown.
     */
    public void showProgress(String apkName, final CancelDownload listener) {
        try {
            dialog = new Dialog(mContext, R.style.updatelib_dialog_theme);
            dialog.setCanceledOnTouchOutside(false);
            // Neither a touch outside nor the back key dismisses it, so it closes only through
            // dismissProgress.
            dialog.setCancelable(false);
            View view = LayoutInflater.from(mContext).inflate(R.layout.updatelib_layout_dialog_progress, null);
            TextView tv_title = view.findViewById(R.id.tv_title);
            tv_download_speed = view.findViewById(R.id.tv_download_speed);
            tv_download_time = view.findViewById(R.id.tv_download_time);
            tv_progress = view.findViewById(R.id.tv_progress);
            progressBar = view.findViewById(R.id.pb_progressbar);
            btn_cancel = view.findViewById(R.id.btn_cancel);
            // The cancel button does not close the dialog itself; it only notifies the listener,
            // if one was given, and closing is left to the caller.
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (listener != null) {
                        listener.userCancelDownload();
                    }
                }
            });
            if (!TextUtils.isEmpty(apkName)) {
                tv_title.setText(apkName);
            } else {
                tv_title.setText(mContext.getString(R.string.updatelib_dialog_progress_title_default));
            }
            // Starts at 0 of 100, the same scale as the percent text that updateProgress later
            // writes.
            tv_progress.setText("已完成0%");
            progressBar.setProgress(0);
            progressBar.setMax(100);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            dialog.setContentView(view);
            // Shown only when the context is non-null and is not a finishing Activity.
            if (mContext != null && !(mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
                // dialog is a non-null Dialog here, so this test is false and the dialog is handed
                // to VdsAgent.showDialog.
                if (!(dialog instanceof Dialog)) {
                    dialog.show();
                } else {
                    VdsAgent.showDialog(dialog);
                }
                if (mContext != null) {
                    WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                    Display display = windowManager.getDefaultDisplay();
                    int width;
                    int height;
                    // getSize needs API 13; older versions read the width and height directly from
                    // the Display.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                        Point size = new Point();
                        display.getSize(size);
                        width = size.x;
                        height = size.y;
                    } else {
                        width = display.getWidth();
                        height = display.getHeight();
                    }
                    // Sized after showing: a 1080×1920 screen gives a 972×672 window, the casts
                    // dropping any fraction.
                    dialogWindow.setLayout((int) (width * 0.9), (int) (height * 0.35));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新进度条
     */
    public void updateProgress(int progress, String speed, String time) {
        // Does nothing until showProgress has stored the views. For progress 42 the label reads
        // 已完成42%, and speed and time are shown as given.
        if (tv_progress != null && progressBar != null && tv_download_speed != null && tv_download_time != null) {
            tv_progress.setText(TextUtils.concat("已完成", String.valueOf(progress), "%"));
            progressBar.setProgress(progress);
            tv_download_speed.setText(speed);
            tv_download_time.setText(time);
        }
    }

    /**
     * Does nothing if no dialog was built or if it is already closed.
     */
    public void dismissProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
