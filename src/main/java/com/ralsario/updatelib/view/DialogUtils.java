/*
 * Shows a non-cancelable prompt with a title, a message and sure and cancel labels, and routes the
 * user's choice to a DialogClick callback. An empty message hides the content text, and an empty
 * cancel label hides the whole cancel row, so callers get a one-button dialog by passing an empty
 * cancel text. Each showDialog call builds a new Dialog in the shared field. Clicking either
 * button first dismisses that dialog and then calls the callback. The window is shown centred at
 * 90% of screen width and 35% of screen height, unless the context is a finishing Activity.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsario.updatelib.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 描 述：更新框dialog工具类
 */

@Instrumented
public class DialogUtils {
    /**
     * Context used for inflation and for the display size; a finishing Activity context stops the
     * dialog from being shown.
     */
    private Context mContext;
    /**
     * Most recent dialog; showDialog replaces it, and dismissDialog acts on whatever it holds at
     * the time of the call.
     */
    private Dialog dialog;

    /**
     * Callback for the two buttons; the click listeners call it directly, so showDialog needs a
     * non-null one.
     */
    interface DialogClick {
        void onDialogSureClick();//确认
        void onDialogCancelClick();//取消
    }

    public DialogUtils(Context context) {
        this.mContext = context;
    }

    public static DialogUtils create(Context context) {
        return new DialogUtils(context);
    }


    /**
     * Any exception while building or showing is caught and printed, and the dialog is then not
     * shown.
     */
    public void showDialog(final String title, final String msg, final String sureTxt, final String cancelTxt,
                           final DialogClick click) {
        try {
            dialog = new Dialog(mContext, R.style.updatelib_dialog_theme);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            View view = LayoutInflater.from(mContext).inflate(R.layout.updatelib_layout_dialog_common, null);
            TextView btn_update_driect_force_sure = view.findViewById(R.id.btn_sure);
            TextView btn_update_driect_choose_cancel = view.findViewById(R.id.btn_cancel);
            LinearLayout lineLay_cancel = view.findViewById(R.id.lineLay_cancel);
            TextView tv_title = view.findViewById(R.id.tv_title);
            TextView tv_content = view.findViewById(R.id.tv_content);
            // Hidden views still get their text set below; the strings only matter when the views
            // are visible.
            if (TextUtils.isEmpty(msg)) {
                tv_content.setVisibility(View.GONE);
            }
            // An empty cancel text hides the whole cancel row, which is the view that takes the
            // cancel click, so only the sure button is left.
            if (TextUtils.isEmpty(cancelTxt)) {
                lineLay_cancel.setVisibility(View.GONE);
            }
            btn_update_driect_force_sure.setText(sureTxt);
            btn_update_driect_choose_cancel.setText(cancelTxt);
            tv_title.setText(title);
            tv_content.setText(msg);
            btn_update_driect_force_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Dismissing before the callback matters: the callback may call showDialog
                    // again on this same object, which replaces the dialog field, and dismissing
                    // afterwards would close the new prompt instead of this one.
                    dismissDialog();
                    click.onDialogSureClick();
                }
            });
            // The listener sits on the row rather than on the cancel text, so a tap anywhere in
            // the row counts as cancel.
            lineLay_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    dismissDialog();
                    click.onDialogCancelClick();
                }
            });
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            dialog.setContentView(view);
            // Shown only for a non-null context that is not a finishing Activity.
            if (mContext != null && !(mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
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
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                        Point size = new Point();
                        display.getSize(size);
                        width = size.x;
                        height = size.y;
                    } else {
                        width = display.getWidth();
                        height = display.getHeight();
                    }
                    // For a 1080×1920 screen the window becomes 972×672 pixels.
                    dialogWindow.setLayout((int) (width * 0.9), (int) (height * 0.35));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
