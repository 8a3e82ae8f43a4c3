// Stand-in for the yuesao (maternity-nurse) plug-in's web screen (a plug-in APK, another program, not rebuilt):
// shows the title it is given and loads loadurl in a WebView with the cookies the host hands a plug-in's web
// pages (ICookieProvider through ProviderHelper); back closes it.
package com.ralsario.yuesao.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsario.jz.replugin.ProviderHelper;
import com.ralsario.jz.replugin.iprovider.ICookieProvider;

import java.util.Map;

public class WebOneActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        root.addView(title);
        root.addView(web(this, getIntent().getStringExtra("loadurl")));
        setContentView(root);
    }

    /** A WebView loading the url with the host's web cookies. */
    public static WebView web(Context context, String url) {
        for (Map.Entry<String, String> c : ProviderHelper.instance().getProvider(ICookieProvider.class).getWebCookie().entrySet()) {
            CookieManager.getInstance().setCookie(url, c.getKey() + "=" + c.getValue());
        }
        WebView web = new WebView(context);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(url);
        return web;
    }
}
