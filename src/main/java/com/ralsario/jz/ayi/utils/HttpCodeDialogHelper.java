package com.ralsario.jz.ayi.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ralsario.jz.ayi.AyiApp;
import com.ralsario.jz.ayi.base.BaseFragment;

/**
 * Shows the vCodeMsg of a reply (HttpStringFuncl) in a one-button dialog. Callers are on Rx
 * threads, so the dialog is posted to the main thread.
 */
public class HttpCodeDialogHelper {
    private static final HttpCodeDialogHelper INSTANCE = new HttpCodeDialogHelper();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HttpCodeDialogHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Over the fragment's activity, or the top activity when the fragment is null or detached;
     * nothing is shown when no live activity is left.
     */
    public void showDialog(final String msg, final int vCode, final BaseFragment fragment) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = fragment != null ? fragment.getActivity() : null;
                if (activity == null) {
                    activity = AyiApp.getInstance().getTopActivity();
                }
                if (activity != null && !activity.isFinishing()) {
                    MyHelp.showOneBtnDialog(activity, msg);
                }
            }
        });
    }
}
