/*
 * Opens a share dialog for a link with QQ and QQ Zone turned off and keeps the link's URL, title,
 * description and image in fields. When the dialog reports the user's chosen platform through
 * clickShare, those fields are copied into a ShareBean. The bean is handed back to the same dialog
 * to perform the share. The completion, error and cancel callbacks do nothing.
 */
package com.ralsario.jz.ayi.utils;

import android.app.Dialog;
import android.content.Context;

import com.ralsario.jz.replugin.share.ShareBean;
import com.ralsario.jz.replugin.share.ShareDialogListener;
import com.ralsario.sharesdk.ShareDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 微信 QQ分享
 */
@Instrumented
public class ShareUtil implements ShareDialogListener {

    private Context mContext;
    private String desc;
    private String title;
    private String image;
    private String url;
    private ShareDialog shareDialog;

    public void shareToWXQQ(Context context, String url, String title, String desc, String image) {
        mContext = context;
        this.url = url;
        this.title = title;
        this.desc = desc;
        this.image = image;
        shareDialog = new ShareDialog(mContext);
        shareDialog.setQQEnable(false);
        shareDialog.setQQZoneEnable(false);
        if (null != shareDialog) {
            shareDialog.setListener(this);
            if (!(shareDialog instanceof Dialog)) {
                shareDialog.show();
            } else {
                VdsAgent.showDialog((Dialog) shareDialog);
            }
        }
    }

    @Override
    public void clickShare(String type) {
        // Requires shareToWXQQ to have run first, because shareDialog and the copied fields are
        // set only there; each later shareToWXQQ call replaces them.
        ShareBean bean = new ShareBean();
        bean.title = title;
        bean.url = url;
        bean.desc = desc;
        bean.imageUrl = image;
        bean.platformNme = type;
        shareDialog.perforShare(bean);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onCancel() {

    }
}
