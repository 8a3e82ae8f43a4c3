/*
 * Shows an error view whose retry tap opens an alert instead of reloading anything. This fragment
 * is its own retry listener. The alert is built once, then its message, title and single dismiss
 * button are set again on each tap.
 */
package com.ralsario.jz.ayi.fragment;

import android.app.Dialog;
import android.view.View;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.base.BaseFragment;
import com.ralsario.jz.ayi.views.CommonErrorView;
import com.ralsario.jz.ayi.views.CustomAlertDialog;
import com.ralsario.jz.ayi.views.MainAlertDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
public class PluginErrorFragment extends BaseFragment implements CommonErrorView.onRefreshClickListener {

    /**
     * Created on the first retry tap and reused after that.
     */
    private CustomAlertDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.plugin_error_fragment;
    }

    @Override
    protected void initView(View view) {
        View errorView = view.findViewById(R.id.ui_error_view);
        showErrorView(errorView, this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onRefreshClickSuccess() {
        if (dialog == null) {
            dialog = new MainAlertDialog(mActivity);
            // Not cancelable, so only its button closes it.
            dialog.setCancelable(false);
            dialog.setTitleVisible(true);
        }

        dialog.setMessage(getResources().getString(R.string.text_replugin_installerror));
        dialog.setTitle(getResources().getString(R.string.alert_dialog_title));
        // The button listener is replaced on every tap and only dismisses the dialog.
        dialog.setSingleButton(getResources().getString(R.string.str_sure1), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                //取消跳转 只关闭dialog
                dialog.dismiss();
            }
        });

        // Prevents showing the dialog twice if retry is tapped while it is open. Dialog instances
        // go through VdsAgent.showDialog; anything else uses plain show.
        if (!dialog.isShowing()) {
            if (dialog instanceof Dialog) {
                VdsAgent.showDialog((Dialog) dialog);
            } else {
                dialog.show();
            }
        }
    }
}
