/*
 * Bridge object whose @JavascriptInterface methods can be called from script in the given WebView,
 * to close the hosting activity or open other screens. Script calls arrive on a WebView background
 * thread. Each method therefore posts its work through mWebView.post, so the activity is finished
 * or started on the UI thread.
 */
package com.ralsario.jz.ayi.utils;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ralsario.jz.ayi.activity.MainActivity;
import com.ralsario.jz.ayi.activity.MessageListActivity;

public class AyiJSObject {

    private static final String TAG = "AyiJSObject";
    /**
     * Public and taken from the constructor; every posted action uses this activity.
     */
    public Activity mActivity;
    private WebView mWebView;

    public AyiJSObject(Activity mActivity, WebView view) {
        this.mActivity = mActivity;
        mWebView = view;
    }

    @JavascriptInterface
    public void closeActivity() {
        mWebView.post(new Runnable() {

            @Override
            public void run() {
                mActivity.finish();
            }

        });
    }


    @JavascriptInterface
    public void goMainActivity() {
        mWebView.post(new Runnable() {

            @Override
            public void run() {
                MyHelp.setIntent(mActivity, MainActivity.class, new Bundle());
            }

        });
    }

    @JavascriptInterface
    public void goOrderInBaoMu(final String orderId) {
        mWebView.post(new Runnable() {

            @Override
            public void run() {
                Bundle bundle = new Bundle();
                // The receiving activity must read the order under the lowercase key "orderid".
                bundle.putString("orderid", orderId);
                MyHelp.setIntent(mActivity, MessageListActivity.class, bundle);
            }

        });
    }

}
