/*
 * Hosts an H5 page in the base web activity and lets the page drive the native side through a
 * JavaScript bridge registered as "ayi". Launch extras set the URL, the title, whether the title
 * bar shows, a back-navigation mode (switchindex) and a service id. For the YUESAO service id, the
 * URL is first completed with apptype, cityCode and versionCode query parameters. Bridge calls are
 * posted onto the WebView's thread. A successful no-argument user-info fetch sets index to 1, so a
 * later goMainActivity call or back press can rebuild the main screen. Back first walks the
 * WebView history and only then applies the switchindex rule.
 */
package com.ralsario.jz.ayi.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ralsario.jz.ayi.AyiApp;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.base.BaseWebActivity;
import com.ralsario.jz.ayi.bean.UserInfoBean;
import com.ralsario.jz.ayi.db.AYiDBDao;
import com.ralsario.jz.ayi.interfaceclass.IGetUserListener;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.jz.ayi.utils.PhotoLogicManagerUtil;
import com.ralsario.jz.ayi.utils.PreferenceUtil;
import com.ralsario.jz.ayi.utils.StringUtils;
import com.ralsario.jz.ayi.utils.UserIdentity;
import com.ralsario.jz.ayi.views.CommonErrorView;
import com.ralsario.jz.ayi.views.CustomAlertDialog;
import com.ralsario.jz.ayi.views.MainAlertDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;

@Instrumented
public class GoBusinessActivity extends BaseWebActivity {
    /**
     * Becomes 1 only after the no-argument saveDataToDB bridge call succeeds. While it is 1,
     * goMainActivity, and a back press with switchindex 1, rebuild the main screen through
     * dealGoMain instead of only finishing.
     */
    private int index = 0;
    /**
     * Read from the launch extras and used only once the WebView has no history left. A value of 1
     * makes leaving run setDealSwitch; any value other than 1 or 2 just finishes.
     */
    private int switchindex = 0; //决定返回时的处理，switchindex=2时退出到登录
    private CustomAlertDialog mDialog;
    private boolean flag;
    private String url;
    /**
     * Stays null when the "from" extra is absent; then the YUESAO comparison fails and the URL is
     * used unchanged.
     */
    private String serviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntent();
        initInfo();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("from")) {
            serviceId = getIntent().getStringExtra("from");
        }
        // Compared as strings: if YUESAO were 3, the extra would have to be exactly "3" for getUrl
        // to add the missing query parameters.
        if (String.valueOf(UserIdentity.getInstance(this).YUESAO).equals(serviceId)) {
            url = getUrl(intent.getStringExtra("url"));
        } else {
            url = intent.getStringExtra("url");
        }
        setTitle(intent.getStringExtra("title"));
        // The title bar shows only when titleVisible is exactly 1; a missing extra or any other
        // value hides it.
        if (intent.hasExtra("titleVisible") && intent.getIntExtra("titleVisible", 0) == 1) {
            setTitleVisible(true);
        } else {
            setTitleVisible(false);
        }
        if (intent.hasExtra("switchindex")) {
            switchindex = getIntent().getIntExtra("switchindex", 0);
        }
    }

    @SuppressLint("AddJavascriptInterface")
    private void initInfo() {
        setMessageVisable(false);
        setTitleBg(R.color.white);
        setTitleForColor(R.color.color_text_view);
        // Exposes JSInterface to page scripts as window.ayi. It is added before loadUrl so that
        // the first page load already sees it.
        getWebView().addJavascriptInterface(new JSInterface(), "ayi");
        getWebView().getSettings().setUserAgentString(MyHelp.getUserAgent(mContext));
        //没有网显示
        if (!MyHelp.isNetworkAvailable(mContext)) {
            // With no connection the page is not loaded. The refresh callback hides the error and
            // loads only if the network has returned; otherwise the error view stays.
            setLoadPage(getResources().getString(R.string.h5_error), getResources().getString(R.string.text_no_network_error_plugin), new CommonErrorView.onRefreshClickListener() {
                @Override
                public void onRefreshClickSuccess() {
                    if (MyHelp.isNetworkAvailable(mContext)) {
                        hideError();
                        loadUrl();
                    }
                }
            });
        } else {
            loadUrl();
        }
        initListener();
    }

    private void loadUrl() {
        loadWeb(url);
    }

    @Override
    public void overrideUrlLoading(WebView view, String url) {

    }

    @Override
    public void loadFinish(WebView view, String url) {

    }

    @Override
    public void loadFailed(WebView view, int errorCode) {

    }

    @Override
    public void loadStart(WebView view, String url) {

    }

    private class JSInterface {

        /**
         * md:修改顶部title
         */
        @JavascriptInterface
        public void modifyTitle(final String title) {
            getWebView().post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(title)) {
                        setTitleVisible(true);
                        setTitle(title);
                    }
                }
            });
        }

        /**
         * md:调用退出页面，关闭当前activity
         */
        @JavascriptInterface
        public void closeActivity() {
            getWebView().post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        /**
         * md:进入到主页面
         */
        @JavascriptInterface
        public void goMainActivity() {
            getWebView().post(new Runnable() {
                @Override
                public void run() {
                    // index is 1 only after saveDataToDB() has succeeded. In that case the other
                    // screens are closed and MainActivity is restarted before this page finishes.
                    if (index==1){
                        dealGoMain();
                    }
                    finish();
                }
            });
        }

        /**
         * md:拉取用户信息，成功后标记返回时进入主页面
         */
        @JavascriptInterface
        public void saveDataToDB() {
            getWebView().post(new Runnable() {
                @Override
                public void run() {
                    // On success only the flag is set and WorkDetailActivity is closed. The page
                    // stays open, and leaving it later leads to the main screen.
                    MyHelp.getUserInfo(mContext, new IGetUserListener() {
                        @Override
                        public void succeed(UserInfoBean bean) {
                            index=1;
                            if (WorkDetailActivity.instance != null) {
                                WorkDetailActivity.instance.finish();
                            }
                        }
                    }, getParam(""));
                }
            });
        }


        /**
         * md:拉取用户信息，成功后进入主页面
         *
         * @param serviceId 服务id，为空时使用本地保存的
         */
        @JavascriptInterface
        public void saveDataToDB(final String serviceId) {
            getWebView().post(new Runnable() {
                @Override
                public void run() {
                    MyHelp.getUserInfo(mContext, new IGetUserListener() {
                        @Override
                        public void succeed(UserInfoBean bean) {
                            // Unlike the no-argument overload, success opens MainActivity and
                            // closes this page at once, without touching index.
                            MainActivity.invoke(mActivity);
                            finish();
                        }
                    }, getParam(serviceId));
                }
            });
        }

        /**
         * md:跳转至登录页面
         */
        @JavascriptInterface
        public void goToLogin() {
            getWebView().post(new Runnable() {
                @Override
                public void run() {
                    LoginNewActivity.invoke(mActivity);
                }
            });
        }

        /**
         * md:判断是否有网络
         *
         * @return true 有网，false 无网
         */
        @JavascriptInterface
        public boolean isNetAvailable() {
            return MyHelp.isNetworkAvailable(mContext);
        }

        /**
         * md:判断网络是哪种
         *
         * @return 当前网络类型
         */
        @JavascriptInterface
        public String netWorkType() {
            return MyHelp.getConnectionType(mContext);
        }

        /**
         * md:选择相册图片，拍照
         *
         * @param maxCount 最多选几张图片
         * @param function 回调js函数
         */
        @JavascriptInterface
        public void selectPic(final int maxCount, final String function) {
            getWebView().post(new Runnable() {
                @Override
                public void run() {
                    // Each uploaded picture path is handed to the page's named callback through
                    // jsToH5. On failure only a toast shows, and the callback is not called.
                    PhotoLogicManagerUtil.setUploadImage(mContext, maxCount, new PhotoLogicManagerUtil.OnUploadCallBack<String>() {
                        @Override
                        public void onUploadSuccess(String picPath) {
                            jsToH5(picPath, function);
                        }

                        @Override
                        public void onError(Throwable e) {
                            MyHelp.toastForShort(mContext, mContext.getString(R.string.photologic_upimage_error_msg));
                        }
                    });
                }
            });
        }

        /**
         * Builds the user-info request parameters. serviceId falls back to the stored SERVICE_ID
         * when s is null or empty, as with the "" passed by saveDataToDB(). mobile comes from the
         * logged-in record in the local database.
         */
        private HashMap<String, String> getParam(String s) {
            HashMap<String, String> map = new HashMap<>();
            if (StringUtils.isEmptyNull(s)) {
                map.put("serviceId", PreferenceUtil.getString(mContext, PreferenceUtil.SERVICE_ID));
            } else {
                map.put("serviceId", s);
            }
            map.put("mobile", AYiDBDao.getInstance(mContext).queryIsLogin().getMobile());
            return map;
        }
    }

    /**
     * md:给js回调函数赋值
     *
     * @param object   js回调参数
     * @param function 回调函数
     */
    private void jsToH5(String object, String function) {
        WebView webView = getWebView();
        // Both the callback name and the argument are escaped, so quotes or backslashes in them do
        // not end their quoted literals early. For example, function "cb" and path "/a/b'c.jpg"
        // give javascript:window['cb']('/a/b\'c.jpg').
        String url = "javascript:window['" + escapeJsString(function) + "']('" + escapeJsString(object) + "')";
        if (!(webView instanceof View)) {
            webView.loadUrl(url);
        } else {
            VdsAgent.loadUrl((View) webView, url);
        }
    }

    private static String escapeJsString(String s) {
        String value = String.valueOf(s);
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '%': sb.append("\\u0025"); break;
                case '<': sb.append("\\u003c"); break;
                case '>': sb.append("\\u003e"); break;
                default:
                    if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    private void initListener() {
        // The title bar's back button and the hardware back key both go through dealWebViewBack,
        // so they follow the same history and switchindex rules.
        setLeftBtn("", R.drawable.new_back, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                dealWebViewBack();
            }
        });
    }

    /**
     * History comes first; only when the WebView cannot go back does switchindex decide. With 2,
     * the return click is logged and the exit-to-login dialog is shown; the dialog is created once
     * and then reused. Any other value runs setDealSwitch and finishes.
     */
    private void dealWebViewBack() {
        if (getWebView().canGoBack()) {
            getWebView().goBack();
        } else {
            if (switchindex == 2) {
                MyHelp.logData("click_return", "login", "merchants_guid");
                if (mDialog == null)
                    mDialog = new MainAlertDialog(mContext);
                MyHelp.goExitToLogin(mDialog, mActivity, ayiApplication, "login", "merchants_guid");
            } else {
                setDealSwitch();
                finish();
            }
        }
    }

    /**
     * Acts only for switchindex 1. After a successful fetch the main screen is rebuilt. Otherwise
     * SERVICE_ID and SERVICE_REF_ID are overwritten with the values kept under their _TEMP keys.
     */
    private void setDealSwitch() {
        if (switchindex==1){
            if (index==1){
                dealGoMain();
            }else {
                PreferenceUtil.WriteString(AyiApp.instance(), PreferenceUtil.SERVICE_ID, PreferenceUtil.getString(AyiApp.instance(), PreferenceUtil.SERVICE_ID_TEMP));
                PreferenceUtil.WriteString(AyiApp.instance(), PreferenceUtil.SERVICE_REF_ID, PreferenceUtil.getString(AyiApp.instance(), PreferenceUtil.SERVICE_REF_ID_TEMP));
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back key-down is consumed; every other key goes to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    dealWebViewBack();
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Finishes any live MainActivity, SelectIdentityActivity and WorkDetailActivity held in their
     * static instance fields, then starts a new MainActivity.
     */
    private void dealGoMain(){
        if (MainActivity.instance!=null){
            MainActivity.instance.finish();
        }
        if (SelectIdentityActivity.instance!=null){
            SelectIdentityActivity.instance.finish();
        }
        if (WorkDetailActivity.instance!=null){
            WorkDetailActivity.instance.finish();
        }
        MainActivity.invoke(mActivity);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * barVisiable 1 shows the title bar, and serviceId travels as the "from" extra that selects
     * URL completion. For example, invoke(ctx, url, "", 1, 0, id) shows the bar, and back just
     * finishes the page.
     */
    public static void invoke(Context mActivity, String url, String title, int barVisiable, int switchindex, String serviceId) {
        Bundle mBundle = new Bundle();
        mBundle.putString("url", url);
        mBundle.putString("title", title);
        mBundle.putInt("titleVisible", barVisiable);//标题的状态（1为显示，0为隐藏）
        mBundle.putInt("switchindex", switchindex);
        mBundle.putString("from", serviceId);
        Intent mIntent = new Intent(mActivity, GoBusinessActivity.class);
        mIntent.putExtras(mBundle);
        mActivity.startActivity(mIntent);
    }

    // 补全链接中缺少的apptype、cityCode、versionCode参数
    private String getUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.indexOf("apptype=0") <= 0) {
                // The first added parameter uses "?" unless the URL already contains one, so the
                // later steps append with "&".
                url += (url.indexOf('?') >= 0 ? "&" : "?") + "apptype=0";
            }
            if (url.indexOf("cityCode=") <= 0) {
                //获取当前的城市
                if (AYiDBDao.getInstance(mContext).queryIsLogin() == null) {
                    // Without a logged-in record, cityCode is added with an empty value.
                    url = url + "&cityCode=";
                } else {
                    String cityID = "" + AYiDBDao.getInstance(mContext).queryIsLogin().getCityId();
                    url += ("&cityCode=" + cityID);
                }
            }
            if (url.indexOf("versionCode") <= 0) {
                url += ("&versionCode=" + MyHelp.getYUESAOVersionCode());
            }
        }
        return url;
    }
}
