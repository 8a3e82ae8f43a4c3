/*
 * Hosts a WebView page whose URL, title visibility, share button and optional right-hand link come
 * from Intent extras written by the static invoke methods. onCreate reads those extras, then
 * initInfo loads the page or shows a no-network error with a retry. When the flag extra is 1,
 * getShareInfo fetches share data from the server, stores it in the static mShareContentDto, takes
 * the page URL from it and reruns initShare and initInfo. Page scripts call into the app through
 * the JSInterface bridge registered as "ayi", and jsToH5 sends results back by calling a named
 * window function. The back key and the left title button both step back through WebView history
 * before closing.
 */
package com.ralsario.jz.ayi.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.base.BaseWebActivity;
import com.ralsario.jz.ayi.bean.ShareContentDto;
import com.ralsario.jz.ayi.db.AYiDBDao;
import com.ralsario.jz.ayi.replugin.provider.LogParamsProvider;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.jz.ayi.utils.PhotoLogicManagerUtil;
import com.ralsario.jz.ayi.utils.ShareUtil;
import com.ralsario.jz.ayi.views.CommonErrorView;
import com.ralsario.jz.pluginloader.plugins.YuesaoPlugin;
import com.ralsario.jz.replugin.log.LogDataUtil;
import com.ralsario.myretrofitlib.http.HttpMethod;
import com.ralsario.myretrofitlib.progress.OnNextListener;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 普通webview
 */
@Instrumented
public class CommonWebActivity extends BaseWebActivity {

    /**
     * 当前webView的Url
     */
    public String url;
    /**
     * 分享dto
     */
    private static ShareContentDto mShareContentDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initIntent must run before initInfo, because initInfo loads the url field that
        // initIntent fills from the extras.
        initIntent();
        initInfo();
    }

    /**
     * 设置显示右导航栏分享
     */
    private void initShare() {
        // dto is the share data present when the button is set up; a click prefers whatever
        // mShareContentDto holds at that moment and falls back to this copy, e.g. after any
        // instance's onDestroy has cleared the static field.
        final ShareContentDto dto = mShareContentDto;
        titleView.setRightButtonVisable(true);
        titleView.setRightBtStr("分享");
        titleView.setRightOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                shareDto(mShareContentDto != null ? mShareContentDto : dto);
            }
        });
    }

    public static void invoke(Context context,
                              String url,
                              String title,
                              int titleVisible,
                              int isNeedShare,
                              String subTitle,
                              String subUrl,
                              int isNeedShow) {//1  显示 0 不显示
        // initIntent treats titleVisible and isNeedShare as on only when exactly 1, while
        // isNeedShow counts as on for any nonzero value.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putInt("titleVisible", titleVisible);
        bundle.putInt("isNeedShare", isNeedShare);
        bundle.putString("subTitle", subTitle);
        bundle.putString("subUrl", subUrl);
        bundle.putInt("isNeedShow", isNeedShow);
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void invoke(Context context,
                              String url,
                              String title,
                              int titleVisible,
                              int isNeedShare) {
        // Passes empty subTitle and subUrl with isNeedShow 0, so initIntent never adds the right
        // link button.
        invoke(context, url, title, titleVisible, isNeedShare, "", "", 0);
    }

    /**
     * 根据flag来看是否调取后台接口获取数据
     */
    public static void invoke(Context context,
                              int titleVisible,
                              int isNeedShare,
                              int flag) {
        // No url extra is set, so url stays null and nothing loads until getShareInfo supplies
        // dto.getUrl(); flag 1 is what triggers that request.
        Intent intent = new Intent(context, CommonWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("titleVisible", titleVisible);
        bundle.putInt("isNeedShare", isNeedShare);
        bundle.putInt("flag", flag);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * intent初始化
     */
    private void initIntent() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        setTitle(intent.getStringExtra("title"));
        // A missing extra and any value other than 1 both hide the title bar.
        if (intent.hasExtra("titleVisible")
                && intent.getIntExtra("titleVisible", 0) == 1) {
            setTitleVisible(true);
        } else {
            setTitleVisible(false);
        }
        if (intent.hasExtra("isNeedShare")
                && this.getIntent().getIntExtra("isNeedShare", 0) == 1) {
            initShare();
        }

        // Any nonzero isNeedShow shows the right button, but its text and click target are set
        // only when both subTitle and subUrl exist; e.g. isNeedShow 1 with both strings adds a
        // button opening subUrl.
        if (intent.hasExtra("isNeedShow")
                && intent.getIntExtra("isNeedShow", 0) != 0) {
            titleView.setRightButtonVisable(true);
            if (intent.hasExtra("subTitle")&& intent.hasExtra("subUrl")) {
                setRightButton(intent.getStringExtra("subTitle"),intent.getStringExtra("subUrl"));
            }
        }

        // flag 1 requests share data; its success path sets url and calls initInfo again, so the
        // page loads from the server-supplied address.
        if (intent.hasExtra("flag")
                && this.getIntent().getIntExtra("flag", 0) == 1) {
            getShareInfo();
        }
    }

    /**
     * 判断网络
     */
    private void initInfo() {
        setTitleBg(R.color.white);
        setTitleForColor(R.color.color_text_view);
        // Registers the bridge under the name "ayi", so page scripts call e.g.
        // ayi.closeActivity(); after getShareInfo succeeds initInfo runs again and registers it on
        // the same WebView once more.
        getWebView().addJavascriptInterface(new JSInterface(), "ayi");
        // Without network the page is not loaded; the retry handler checks again and, if still
        // offline, leaves the error view in place.
        if (!MyHelp.isNetworkAvailable(mContext)) {
            setLoadPage(getResources().getString(R.string.h5_error),
                    getResources().getString(R.string.text_no_network_error_plugin),
                    new CommonErrorView.onRefreshClickListener() {

                        @Override
                        public void onRefreshClickSuccess() {
                            if (MyHelp.isNetworkAvailable(mContext)) {
                                hideError();
                                if (url != null) {
                                    loadWeb(url);
                                }
                                // Retry also repeats the share-info request for flag 1, because
                                // url stays null until that request succeeds.
                                if (getIntent().hasExtra("flag")
                                        && getIntent().getIntExtra("flag", 0) == 1) {
                                    getShareInfo();
                                }
                            }
                        }
                    });
        } else {
            // A null url, as from the flag-only invoke, skips loading here; getShareInfo fills it
            // in later.
            if (url != null) {
                loadWeb(url);
            }
        }
        initListener();
    }

    /**
     * 绑定监听事件
     */
    private void initListener() {
        // The left button has no text, only the back icon, and follows the same
        // history-then-finish logic as the hardware back key.
        setLeftBtn("", R.drawable.new_back, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dealWebViewBack();
            }
        });
    }

    /*
    显示右导航栏
     */
    private void setRightButton(String title, final String subUrl) {
        // Opens subUrl in a new CommonWebActivity with the title visible and no share button.
        setRightBtn(title, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                CommonWebActivity.invoke(mContext, subUrl, "", 1, 0);
            }
        });
    }

    /**
     * The load callbacks required by BaseWebActivity are left empty, so this page adds no handling
     * for start, finish, failure or URL overrides.
     */
    @Override
    public void overrideUrlLoading(WebView view, String url) {
    }

    @Override
    public void loadFinish(WebView view, String url) {
    }

    @Override
    public void loadFailed(WebView view, int code) {
    }

    @Override
    public void loadStart(WebView view, String url) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of back is consumed here; other keys and actions go to the
        // superclass.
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
     * 处理webview后退
     */
    private void dealWebViewBack() {
        // Walks WebView history first, so back closes the activity only when the page has no
        // earlier entry.
        if (getWebView().canGoBack()) {
            getWebView().goBack(); // goBack()表示返回WebView的上一页面
        } else {
            finish();
        }
    }

    /**
     * 调用H5的回调函数
     */
    private void jsToH5(String arg, String function) {
        WebView view = getWebView();
        // JSONObject.quote turns both values into JavaScript string literals; e.g. function onPic
        // and arg x.jpg give javascript:window["onPic"]("x.jpg"), and a quote inside arg is
        // escaped so it stays part of the string.
        String url = "javascript:window[" + JSONObject.quote(function) + "](" + JSONObject.quote(arg) + ")";
        // Both branches load the same javascript: URL; the View branch routes it through
        // VdsAgent.loadUrl instead of calling loadUrl directly.
        if (!(view instanceof View)) {
            view.loadUrl(url);
        } else {
            VdsAgent.loadUrl((View) view, url);
        }
    }

    /**
     * 分享 InfoDto
     */
    private void shareDto(ShareContentDto infoDto) {
        // A null dto does nothing: no share is started and no click_share event is reported.
        if (infoDto != null) {
            final ShareUtil shareUtil = new ShareUtil();
            shareUtil.shareToWXQQ(
                    mContext,
                    infoDto.getShareContentUrl(),
                    infoDto.getShareContentTitle(),
                    infoDto.getShareContent(),
                    infoDto.getImgUrl());
            // The click_share event is reported after the share starts, always with the fixed
            // parameters "my" and "baojie_baomu_resume" whatever page is shown.
            LogDataUtil.reportWidgetEvent("click_share",
                    LogParamsProvider.getInstance().mapParams(
                            "my",
                            "baojie_baomu_resume"));
        }
    }

    /**
     * 给ShareContentDto赋值
     */
    public static void setShareContentDto(ShareContentDto dto) {
        // Static, so the value set here is seen by whichever CommonWebActivity next builds or
        // clicks its share button, and is cleared when any instance is destroyed.
        mShareContentDto = dto;
    }

    @Override
    protected void onDestroy() {
        // Clears the shared static dto so a later page does not share this page's content.
        mShareContentDto = null;
        super.onDestroy();
    }

    /**
     * H5分享所需请求接口
     */
    public void getShareInfo() {
        // Login details from AYiDBDao become request fields; the numeric ids are turned into
        // strings by concatenating with an empty string.
        HashMap<String, String> fields = new HashMap<>();
        fields.put("cpassportid", "" + AYiDBDao.getInstance(mContext).queryIsLogin().getPassportId());
        fields.put("serviceId", "" + AYiDBDao.getInstance(mContext).queryIsLogin().getServiceId());
        fields.put("mobile", AYiDBDao.getInstance(mContext).queryIsLogin().getMobile());
        HttpMethod.getInstance().getStringResponse("https://service.example/pass/user/seller/shareInfo", fields, new OnNextListener<String>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onNext(String s1) {
                try {
                    JSONObject jsonObject = new JSONObject(s1);
                    // code 0 means success with the share data as JSON in the data field; any
                    // other code shows codeMsg in an alert.
                    if (jsonObject.getInt("code") == 0) {
                        ShareContentDto dto = new Gson().fromJson(jsonObject.getString("data"), ShareContentDto.class);
                        if (dto != null) {
                            // Stores the result, switches the page to dto.getUrl(), then reruns
                            // initShare to add the share button and initInfo to load the new url.
                            mShareContentDto = dto;
                            url = dto.getUrl();
                            initShare();
                            initInfo();
                        }
                    } else {
                        MyHelp.ShowAlertMsg(mContext, jsonObject.getString("codeMsg"));
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing code, data or codeMsg key is only printed; the
                    // page stays as it is.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e, String s) {
                // A request failure shows errorView, whose retry hides it and repeats the whole
                // request.
                showErrorView(errorView, new CommonErrorView.onRefreshClickListener() {
                    @Override
                    public void onRefreshClickSuccess() {
                        hideError();
                        getShareInfo();
                    }

                });
            }
        });
    }

    /**
     * H5---->客户端接口
     */
    private class JSInterface {

        /**
         * Bridge methods are called off the UI thread, so each action that touches the activity is
         * posted to the WebView's thread; this one finishes the page.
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
         * H5跳转首页
         */
        @JavascriptInterface
        public void goMainActivity() {
            getWebView().post(new Runnable() {
                @Override
                public void run() {
                    // Opens MainActivity with an empty Bundle; this activity is not finished.
                    MyHelp.setIntent(mContext, MainActivity.class, new Bundle());
                }
            });
        }

        /**
         * H5根据订单跳转消息列表
         */
        @JavascriptInterface
        public void goOrderInBaoMu(final String orderId) {
            getWebView().post(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    // The orderId from the page is passed under the key orderid.
                    bundle.putString("orderid", orderId);
                    MyHelp.setIntent(mContext, MessageListActivity.class, bundle);
                }
            });
        }

        /**
         * H5判断网络是否可用
         */
        @JavascriptInterface
        public boolean isNetAvailable() {
            // Plain queries return directly on the bridge thread without posting.
            return MyHelp.isNetworkAvailable(mContext);
        }

        /**
         * H5获取网络类型
         */
        @JavascriptInterface
        public String netWorkType() {
            return MyHelp.getConnectionType(mContext);
        }

        /**
         * H5跳转登录页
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
         * H5调取微信分享
         */
        @JavascriptInterface
        public void goShare2WX(final String param) {
            getWebView().post(new Runnable() {
                @Override
                public void run() {
                    // param is the page's JSON for ShareContentDto; this share does not update
                    // mShareContentDto, and shareDto ignores a null result.
                    ShareContentDto dto = new Gson().fromJson(param, ShareContentDto.class);
                    shareDto(dto);
                }
            });
        }

        /**
         * H5调取老的WebView
         */
        @JavascriptInterface
        public void goOldWebView(final String title, final String url) {
            getWebView().post(new Runnable() {
                @Override
                public void run() {
                    // Hands the page's title and url to the plugin's web activity.
                    YuesaoPlugin.getInstance().invokeWebOneActivity(mContext, title, url);
                }
            });
        }


        @JavascriptInterface
        public void selectPic(final int maxCount, final String function) {
            getWebView().post(new Runnable() {
                @Override
                public void run() {
                    // Lets the user pick and upload up to maxCount images; on success the
                    // callback's string goes to the page's window[function], on error only a toast
                    // appears and the page gets no call.
                    PhotoLogicManagerUtil.setUploadImage(mContext,
                            maxCount,
                            new PhotoLogicManagerUtil.OnUploadCallBack<String>() {
                                @Override
                                public void onUploadSuccess(String bean) {
                                    jsToH5(bean, function);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    MyHelp.toastForShort(mContext, mContext.getString(R.string.photologic_upimage_error_msg));
                                }
                            }
                    );
                }
            });
        }
    }

}
