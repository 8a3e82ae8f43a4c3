package com.ralsario.jz.utils;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * WebView helpers.
 */
public class WebViewUtils {
    /**
     * Detaches the WebView from its parent, stops it and frees it. A null view is ignored.
     */
    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
    }
}
