package com.ralsario.jz.ayi.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.db.AYiDBDao;
import com.ralsario.jz.ayi.utils.CookieUtil;
import com.ralsario.jz.ayi.utils.RalsarioLogoProgressBar;
import com.ralsario.jz.ayi.utils.LOGGER;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.jz.ayi.utils.PreferenceUtil;
import com.ralsario.jz.ayi.utils.StringUtils;
import com.ralsario.jz.ayi.views.CommonErrorView;
import com.ralsario.jz.ayi.views.CommonTitleView;
import com.ralsario.jz.utils.WebViewUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 此类为普通H5的加载，有自定义title
 */

public abstract class BaseWebActivity extends BaseActivity {

    /**
     * Set in onPageStarted to the URL actually loading. After redirects or link taps it can differ
     * from the one passed to loadWeb; title handling and reload use it.
     */
    public String mCurrentUrl;
    //URL含此字符串时直接使用页面标题，否则按URL缓存标题
    public String H5_MODEL = "model=single";
    /**
     * Set by reload so that onPageStarted hides the WebView while the retry loads; onPageFinished
     * and onReceivedError clear it.
     */
    public boolean isReLoad = false;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.web_title_view)
    public CommonTitleView titleView;
    @BindView(R.id.ui_error_view)
    protected View errorView;
    @BindView(R.id.ralsario_progress)
    RalsarioLogoProgressBar mProgress;
    private String url;
    //记录Web页面错误码
    private int errorCode = 0;
    /**
     * Title cache keyed by URL. onReceivedTitle fills it for URLs without H5_MODEL, and
     * onPageFinished reads it.
     */
    private HashMap<String, String> titles = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public abstract void overrideUrlLoading(WebView webView, String url);

    public abstract void loadStart(WebView webView, String url);

    public abstract void loadFinish(WebView webView, String url);

    public abstract void loadFailed(WebView webView, int errorCode);

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_web;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setWebView();
    }

    public WebView getWebView() {
        return webView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        // Pins text scaling at 100 percent, so the system font size setting does not resize page
        // text.
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(webChrome);
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and later this lets some http content appear in https pages; earlier
            // versions have no such setting.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The subclass hook runs first, but overUrl decides the return value, starting
                // from the default client's answer.
                overrideUrlLoading(view, url);
                return overUrl(view, url, super.shouldOverrideUrlLoading(view, url));
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // mContext is assigned in BaseActivity.onCreate before initView installs this
                // client, so it is set in every callback.
                MyHelp.showRalsarioProgressBar(mContext, mProgress);
                if (isReLoad) {
                    view.setVisibility(View.GONE);
                }
                mCurrentUrl = url;
                loadStart(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                isReLoad = false;
                MyHelp.hideRalsarioProgressBar(mProgress);
                // errorCode is reset only by the reload listener. Any nonzero value left by
                // onReceivedError keeps the page hidden and the error view shown, even for a later
                // loadWeb call.
                if (errorCode != 0) {
                    view.setVisibility(View.GONE);
                    showErrorView(errorView, reload);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
                loadFinish(view, url);

                // For URLs without H5_MODEL, the cached title is applied when loading finishes; a
                // missing or empty title or an about:blank URL keeps the current title. Example: a
                // page whose received title was "List" shows "List" here, while a model=single
                // page already got its title in onReceivedTitle.
                if (!url.contains(H5_MODEL)) {
                    String title = titles.get(url);
                    if (TextUtils.isEmpty(title)) {
                        return;
                    } else if (url.contains("about:blank")) {
                        return;
                    } else {
                        setTitle(title);
                    }
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Stored on the activity rather than only passed on, so the following
                // onPageFinished keeps the page hidden instead of showing it.
                BaseWebActivity.this.errorCode = errorCode;
                isReLoad = false;
                showErrorView(errorView, reload);
                view.setVisibility(View.GONE);
                loadFailed(view, errorCode);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书校验失败时不继续加载
                handler.cancel();
            }
        });
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //去掉长按弹出的对话框
                return true;
            }
        });
    }

    //加载页面
    public void loadWeb(String url) {
        // With no network nothing loads, but this.url still records the requested URL.
        this.url = url;
        // With no connection, the no-network view appears with the reload listener, which calls
        // loadWeb again once a connection exists.
        if (!MyHelp.isNetworkAvailable(mContext)) {
            showNoNetworkView(errorView, reload);
        } else {
            LOGGER.d("webActivity", "url~~~" + url);
            // Caching is off, so each load fetches the page from the network.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setDefaultTextEncodingName("utf-8");
            // Login cookies are synced only when a logged-in user record exists.
            if (AYiDBDao.getInstance(this).queryIsLogin() != null) {
                Map<String, String> params = new HashMap<>();
                params.put("mobile", AYiDBDao.getInstance(mContext).queryIsLogin().getMobile());
                params.put("passportId", AYiDBDao.getInstance(mContext).queryIsLogin().getPassportId() + "");
                // A stored SERVICE_ID preference takes precedence; the database user's service id
                // is used only when that preference is empty.
                if (StringUtils.isEmptyNull(PreferenceUtil.getString(mContext, PreferenceUtil.SERVICE_ID))) {
                    params.put("serviceid", AYiDBDao.getInstance(mContext).queryIsLogin().getServiceId() + "");
                } else {
                    params.put("serviceid", PreferenceUtil.getString(mContext, PreferenceUtil.SERVICE_ID));
                }
                params.put("serviceRefId", PreferenceUtil.getString(mContext, PreferenceUtil.SERVICE_REF_ID));
                // These maps are merged after the login fields, so any key they share with those
                // fields overwrites the value set above.
                params.putAll(MyHelp.getH5LogCookie(mContext));
                if (CookieUtil.getCookie() != null) params.putAll(CookieUtil.getCookie());
                if (!StringUtils.isEmptyNull(url)) {
                    // Cookies are synced for this URL before loadUrl below, so the first request
                    // already carries them.
                    MyHelp.synCookies(this, url, webView, params);
                }
            }
            // Only URLs starting with http are loaded. Anything else, including null, shows the
            // generic error view and the error title.
            if (url != null && (url.startsWith("http") || url.startsWith("https"))) {
                // The CookieUtil map is also passed as extra request headers for this load.
                webView.loadUrl(url, CookieUtil.getCookie());
            } else {
                showErrorView(errorView, reload);
                setTitle(getResources().getString(R.string.text_error_title));
            }
        }

    }

    WebChromeClient webChrome = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String titleStr) {
            super.onReceivedTitle(view, titleStr);
            // A null or empty title becomes an empty string, which onPageFinished then treats as
            // no title.
            if (TextUtils.isEmpty(titleStr)) {
                titleStr = "";
            }
            // Decides by mCurrentUrl from onPageStarted: H5_MODEL pages show their title at once,
            // and others only store it for onPageFinished.
            if (mCurrentUrl.contains(H5_MODEL)) {
                setTitle(titleStr);
            } else {
                titles.put(mCurrentUrl, titleStr);
            }

        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    };
    CommonErrorView.onRefreshClickListener reload = new CommonErrorView.onRefreshClickListener() {
        @Override
        public void onRefreshClickSuccess() {
            // Without a network the tap does nothing, and the error view stays.
            if (MyHelp.isNetworkAvailable(mContext)) {
                hideError();
                // errorCode must be cleared before the retry, or onPageFinished would hide the
                // page again.
                errorCode = 0;
                isReLoad = true;
                // Reloads the last started URL, which may differ from the one given to loadWeb.
                // If no page has started yet, the URL given to loadWeb is used.
                loadWeb(mCurrentUrl != null ? mCurrentUrl : url);
            }
        }
    };

    /**
     * Activity 自定义设置title
     *
     * @param title 设置标题
     */
    public void setTitle(String title) {
        // Overloads Activity.setTitle with a String version that writes to the custom title bar
        // and does nothing while titleView is unbound.
        if (titleView != null) {
            titleView.setTitleStr(title);
        }
    }

    /**
     * 设置右边按钮字段和监听
     *
     * @param title    按钮文字，不传，则默认
     * @param listener 结果监听
     */
    public void setRightBtn(String title, View.OnClickListener listener) {
        // Unlike setTitle, these title-bar helpers expect titleView to be bound, that is, called
        // after onCreate's binding and before onDestroy.
        titleView.setRightButtonVisable(true);
        if (!TextUtils.isEmpty(title)) {
            titleView.setRightBtStr(title);
        }
        titleView.setRightOnClickListener(listener);
    }

    /**
     * 设置左边按钮的事件以及数据自定义
     *
     * @param title       文字，不传则使用默认
     * @param imgID       按钮图片，为0则不设置
     * @param leftOnClick 点击监听
     */
    public void setLeftBtn(String title, int imgID, View.OnClickListener leftOnClick) {
        titleView.setLeftButtonVisable(true);
        if (!TextUtils.isEmpty(title)) {
            titleView.setLeftBtStr(title);
        }
        if (imgID != 0) {
            titleView.setLeftButtonDrawable(imgID);
        }
        titleView.setLeftOnClickListener(leftOnClick);
    }

    public void setTitleVisible(boolean isVisible) {
        if (isVisible) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    public void setMessageVisable(boolean isVisable) {
        titleView.setMessageButtonVisable(isVisable);
    }

    /**
     * @param listener
     * @Description:自定义左边的点击事件
     */
    public void setLeftBtnListener(View.OnClickListener listener) {
        titleView.setLeftOnClickListener(listener);
    }

    /**
     * @param backgroundID
     * @Description:设置title的背景颜色
     */
    public void setTitleBg(int backgroundID) {
        titleView.setTitleBg(backgroundID);
    }

    /**
     * @Description:自定义标题的颜色
     */
    public void setTitleForColor(int colorResID) {
        titleView.setTitleColor(colorResID);
    }

    /**
     * @param msg
     * @param errorMsg
     * @param refresh
     * @Description:降级显示
     */
    public void setLoadPage(String msg, String errorMsg, CommonErrorView.onRefreshClickListener refresh) {
        // setErrorText must come second, because showNoNetworkView applies the default network
        // text that errorMsg replaces; refresh takes the place of the reload listener.
        showNoNetworkView(errorView, refresh);
        setErrorText(errorMsg);
    }

    /**
     * Returns true for any tel: link, so the WebView does not load it, whether or not a call
     * starts; other URLs get overrideFlag back. Example: tel:123 with CALL_PHONE granted starts
     * the call and returns true, while an https link with overrideFlag false returns false.
     */
    public boolean overUrl(WebView webView, String url, boolean overrideFlag) {
        boolean isHandle = overrideFlag;
        //拨打电话
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse(url));
            // Without CALL_PHONE no call starts. If a rationale applies the user is told to enable
            // it in settings, otherwise the permission is requested with code 11, and the link
            // must be tapped again after granting.
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                if (mContext instanceof Activity) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, Manifest.permission.CALL_PHONE)) {
                        MyHelp.ShowAlertMsg(mContext, "您已关闭电话权限，请在'设置'中打开");
                    } else {
                        ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CALL_PHONE}, 11);
                    }
                }
            } else {
                mContext.startActivity(intent);
            }

            isHandle = true;
        } else if (!StringUtils.isEmptyNull(url) && url.startsWith("jiazheng://")) {
            Uri.parse(url).getQueryParameter("tag");
        }
        return isHandle;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WebViewUtils.destroyWebView(webView);
    }
}
