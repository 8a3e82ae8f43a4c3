/*
 * Hosts the app's main screen: four tabs under one shared title bar that is reconfigured whenever
 * the shown tab changes. onCreate registers the activity globally and starts an update check.
 * initView then builds the tabs, choosing the order tab's fragment from the user's identity,
 * subscribes to message-count events, wires plugin callbacks and finally handles any incoming
 * link. Tab changes flow through a listener that reads the id stamped on each tab view, and some
 * identities are bounced back to the home tab. Each resume replays pending push messages, and
 * camera permission results come back through a stored listener.
 */
package com.ralsario.jz.ayi.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;

import com.ralsario.jz.ayi.AyiApp;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.base.mvp.MvpActivity;
import com.ralsario.jz.ayi.bean.MessageCenterBean;
import com.ralsario.jz.ayi.config.StaticData;
import com.ralsario.jz.ayi.db.AYiDBDao;
import com.ralsario.jz.ayi.fragment.FragmentRefushListener;
import com.ralsario.jz.ayi.fragment.HomeFragment;
import com.ralsario.jz.ayi.fragment.MineFragment;
import com.ralsario.jz.ayi.fragment.PluginErrorFragment;
import com.ralsario.jz.ayi.interfaceclass.IGoIntentClass;
import com.ralsario.jz.ayi.presenter.MainPresenter;
import com.ralsario.jz.ayi.presenter.ipresenter.IMainPresenter;
import com.ralsario.jz.ayi.push.PushBusiness;
import com.ralsario.jz.ayi.replugin.provider.LogParamsProvider;
import com.ralsario.jz.ayi.replugin.provider.MainMethodProvider;
import com.ralsario.jz.ayi.replugin.provider.PluginCookieHost;
import com.ralsario.jz.ayi.utils.LOGGER;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.jz.ayi.utils.MyMapUtils;
import com.ralsario.jz.ayi.utils.RxBus;
import com.ralsario.jz.ayi.utils.UpdateHelper;
import com.ralsario.jz.ayi.utils.UserIdentity;
import com.ralsario.jz.ayi.views.CommonTitleView;
import com.ralsario.jz.ayi.views.FragmentTabHost;
import com.ralsario.jz.pluginloader.manager.PluginLoader;
import com.ralsario.jz.pluginloader.plugins.BaojiePlugin;
import com.ralsario.jz.pluginloader.plugins.BaomuPlugin;
import com.ralsario.jz.pluginloader.plugins.YuesaoPlugin;
import com.ralsario.jz.replugin.ProviderHelper;
import com.ralsario.jz.replugin.iprovider.IMyMethodProvider;
import com.ralsario.jz.replugin.log.LogDataUtil;
import com.ralsario.myretrofitlib.utils.CookieUtils.CookieManager;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class MainActivity extends MvpActivity<IMainPresenter.IMainView, IMainPresenter> implements FragmentRefushListener,IMainPresenter.IMainView {

    private static final String TAG = MainActivity.class.getSimpleName();


    @BindView(R.id.main_title)
    CommonTitleView mainTitle;  //标题布局在任意窗口都显示的

    private FragmentTabHost mTabHost;
    private int mTabTitles[] = {R.string.tab_home, R.string.tab_order, R.string.tab_circle, R.string.tab_mine};
    private int mImages[] = {R.drawable.tab_home_selector, R.drawable.tab_order_selector, R.drawable.tab_circle_selector, R.drawable.tab_mine_selector};

    public boolean isShowUpDialog = true;

    private static final int requestCode_Guid = 1000;

    /**
     * Points at the most recently created instance; onDestroy sets it back to null.
     */
    public static MainActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;
        AyiApp.getInstance().setHomeActivity(this);

        UpdateHelper.initUpdateConfig(AyiApp.getInstance(), AyiApp.getInstance().getAppImei());

        UpdateHelper.checkUpdate(this);  //客户端发送升级请求


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only sellers of the Baomu identity get the health dialog, and only when the
        // first-open-today check passes; Baomu users who are not sellers instead have the business
        // URL fetched with an empty identity argument.
        if (MyHelp.isTodayFirstOpen(mContext) && UserIdentity.getInstance(mContext).isBaomuSeller()) {
            mPresenter.dialogHealth(mContext);
        }

        if (UserIdentity.getInstance(mContext).isBaomuNoSeller()) {
            mPresenter.getBusinessUrl(mContext, "");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void initView() {
        mTabHost = findViewById(R.id.tabhost);
        // setup must run before any addTab or addTabFragment call below; the divider drawable is
        // removed from the tab widget.
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        mTabHost.getTabWidget().setDividerDrawable(null);

        // getTabView stamps R.id.tab_home on this indicator view, and listener's switch keys on
        // that id rather than on the "tab_home" tag.
        TabHost.TabSpec tabSpec0 = mTabHost.newTabSpec("tab_home").setIndicator(getTabView(R.drawable.tab_home_selector, R.string.tab_home,R.id.tab_home));
        mTabHost.addTab(tabSpec0, HomeFragment.class, null);



        // The title starts out configured for the home tab because home is the first tab added and
        // so the one shown first.
        mainTitle.setCommonTitleViewBackground(getResources().getDrawable(R.drawable.bg_gradient_horizontal));
        mainTitle.setTitleColor(R.color.white);

        mainTitle.setLineHide(true);
        mainTitle.setTitleStrId(R.string.tab_home);

        mainTitle.setMessageButtonVisable(true);
        mainTitle.setMessageViewListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent mIntent = new Intent(mActivity, MessageListActivity.class);
                startActivity(mIntent);

                logData("message_button");
            }
        });


        mainTitle.setMessageButtonVisable(true);

        // The badge starts at a count of 0 until a MessageCenterBean arrives on the bus.
        mainTitle.setMessageCountStr(0, 1L);

        // Must be created before subscribing, because onSubscribe adds the subscription to it;
        // onDestroy clears it so bus events stop reaching the title.
        compositeDisposable = new CompositeDisposable();
        RxBus.getInstance().toObservable(MessageCenterBean.class).subscribe(new Observer<MessageCenterBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(@NonNull MessageCenterBean messageCenterBean) {  //接收到发的消息类(推送)
                // Each pushed MessageCenterBean overwrites the badge count and message time; there
                // is no summing across events.
                mainTitle.setMessageCountStr(messageCenterBean.getCount(), messageCenterBean.getMsgTime());
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        mainTitle.setLeftButtonVisable(false);

        AYiDBDao.getInstance(this).queryIsLogin().toString();

        Fragment fragment = null;
        Bundle bundle = null;

        // Identity checks run in order Baomu, Yuesao, Baojie and the first match wins; any other
        // identity gets PluginErrorFragment with no arguments. Baomu passes the logged-in record's
        // sellerIdentity, while Yuesao loads the order URL with pull-to-refresh off.
        if (UserIdentity.getInstance(this).isBaomu()) {  //若是保姆

            fragment = BaomuPlugin.getInstance().hookOrderManagerListFragment();

            bundle = new Bundle();
            bundle.putInt("sellerIdentity", AYiDBDao.getInstance(this).queryIsLogin().getSellerIdentity());

        } else if (UserIdentity.getInstance(this).isYuesao()) {  //若是月嫂

            fragment = YuesaoPlugin.getInstance().hookCustomFragment();

            bundle = new Bundle();
            bundle.putString("loadurl", StaticData.URL_ORDER);
            bundle.putBoolean("canPullRefresh",false);

        } else if (UserIdentity.getInstance(this).isBaojie()) {

            fragment = BaojiePlugin.getInstance().hookOrderServiceListFragment();

            bundle = null;

        } else {

            fragment = new PluginErrorFragment();

            bundle = null;

        }

        TabHost.TabSpec tabSpec1 = mTabHost.newTabSpec("tab_order").setIndicator(getTabView(R.drawable.tab_order_selector, R.string.tab_order,R.id.tab_order));
        mTabHost.addTabFragment(tabSpec1, fragment, bundle);

        // The discovery tab uses the same Yuesao hook as a Yuesao order tab, told apart only by
        // its bundle: the discovery URL with pull-to-refresh on.
        Fragment fragmentDiscovery = YuesaoPlugin.getInstance().hookCustomFragment();
        TabHost.TabSpec tabSpec2 = mTabHost.newTabSpec("tab_circle").setIndicator(getTabView(R.drawable.tab_circle_selector, R.string.tab_circle,R.id.tab_circle));
        Bundle bundleDiscovery = new Bundle();
        bundleDiscovery.putString("loadurl", StaticData.URL_DISCOVERY);
        bundleDiscovery.putBoolean("canPullRefresh",true);
        mTabHost.addTabFragment(tabSpec2, fragmentDiscovery, bundleDiscovery);

        TabHost.TabSpec tabSpec3 = mTabHost.newTabSpec("tab_mine").setIndicator(getTabView(R.drawable.tab_mine_selector, R.string.tab_mine,R.id.tab_mine));
        mTabHost.addTab(tabSpec3, MineFragment.class, null);

        // The tab-change listener is installed only after all four tabs exist.
        setMainTitle();

        // 切换授权cooikie （初始化操作）
        new PluginCookieHost().setCookie(CookieManager.getInstance().getCookieMap());

        // 设置唤醒插件接口
        ProviderHelper.instance().register(IMyMethodProvider.class,
                new MainMethodProvider(goIntent));

        // Runs after the tabs, the cookie sync and the plugin provider registration, so any screen
        // it opens sits on top of a fully built main screen.
        dealOutLink();

    }


    @Override
    public void setSwitchFragment(String tag) {   //设置展示哪个Fragment

        // The host's onTabChanged is driven with the tag before the tab is selected by that tag;
        // the listener is then installed afresh.
        mTabHost.onTabChanged(tag);
        mTabHost.setCurrentTabByTag(tag);

        setMainTitle();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Pending push messages are replayed on every resume, not only the first.
        showTempDialog();
    }

    @NonNull
    @Override
    public IMainPresenter initPresenter() {
        return new MainPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {

        PluginLoader.getInstance().getDataFromNetWork();  //获取各插件数据
    }


    /**
     * Inflates one tab indicator with the given icon and title and sets the view's id to tabId;
     * for example tabId R.id.tab_order makes listener run its order branch when that tab becomes
     * current.
     */
    private View getTabView(int resId, int titleResId, int tabId) {
        View view = LayoutInflater.from(this).inflate(R.layout.tab_item, null);

        ImageView imageView = view.findViewById(R.id.image);
        TextView title = view.findViewById(R.id.title);

        imageView.setImageResource(resId);
        title.setText(titleResId);

        view.setId(tabId);

        return view;
    }

    //Cookie 所属的 H5 地址
    public static String getCookie() {
        return "https://m.service.example";
    }

    public static void invoke(Activity pActivity) {
        // No "uri" extra and no ACTION_VIEW action, so dealOutLink finds nothing to handle in the
        // started activity.
        Intent intent = new Intent(pActivity, MainActivity.class);

        pActivity.startActivity(intent);
    }

    //处理外链
    public static void invoke(Activity pActivity, String pUri) {
        Intent intent = new Intent(pActivity, MainActivity.class);
        // dealOutLink reads this extra and prefers it over the intent's data URI.
        intent.putExtra("uri", pUri);

        pActivity.startActivity(intent);
    }


    /**
     * Each call replaces the tab-change listener with one that passes the current tab's view to
     * listener, so title handling follows the view id set in getTabView, not the tag string.
     */
    private void setMainTitle() {

        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {

               listener.onClick(mTabHost.getCurrentTabView());  //当前标签展示视图

            }
        });
    }


    //底部标签切换监听
    final View.OnClickListener listener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.tab_home: //首页

                    mainTitle.setVisibility(View.VISIBLE);
                    mainTitle.setTitleStrId(R.string.tab_home);
                    mainTitle.setLeftButtonVisable(false);
                    mainTitle.setMessageButtonVisable(true);
                    mainTitle.getTvTitle().setAlpha(1.0f);

                    logData("home_button");

                    break;

                case R.id.tab_order: //订单

                    mainTitle.setVisibility(View.VISIBLE);
                    mainTitle.setTitleStrId(R.string.tab_order);
                    mainTitle.setMessageButtonVisable(true);
                    mainTitle.setLeftButtonVisable(false);
                    mainTitle.getTvTitle().setAlpha(1.0f);

                    if (UserIdentity.getInstance(mContext).isBaomu()) { //保姆
                        mainTitle.setLeftButtonVisable(true);
                        mainTitle.setLeftBtStr("合同列表");
                        mainTitle.setLeftTitleColor(R.color.white);
                        mainTitle.setLeftOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // Only sellers reach the contract list; everyone else gets the
                                // no-sign dialog.
                                if (UserIdentity.getInstance(mContext).isSeller()) {
                                    Intent mIntent = new Intent();
                                    BaomuPlugin.getInstance().invokeToContractListActivity(mContext);
                                } else {
                                    MyHelp.showNosignDialog(mContext);

                                }
                            }
                        });

                        // A Baomu user who is not a seller gets the business URL fetched for the
                        // BAOMU identity and is sent back to the home tab, so the order tab is not
                        // left showing.
                        if (!UserIdentity.getInstance(mContext).isBaomuSeller()) {

                            mPresenter.getBusinessUrl(mContext, "" + UserIdentity.getInstance(mContext).BAOMU);

                            mTabHost.setCurrentTabByTag("tab_home");
                        }


                    } else if (UserIdentity.getInstance(mContext).isYuesao()
                            && !UserIdentity.getInstance(mContext).isYuesaoSeller()) {  //月嫂

                        mPresenter.getBusinessUrl(mContext, "" + UserIdentity.getInstance(mContext).YUESAO);

                        mTabHost.setCurrentTabByTag("tab_home");


                    } else if (UserIdentity.getInstance(mContext).isBaojie()) {  //保洁

                        // Baojie users are checked in order clue seller, leaving seller, seller:
                        // the first two see an alert and return to home, and a seller gets a left
                        // button that opens history with argument 0 and reports click_history.
                        if (UserIdentity.getInstance(mContext).isClueSeller()) {
                            MyHelp.ShowAlertMsg(mContext, getResources().getString(R.string.main_clue_tip));

                            mTabHost.setCurrentTabByTag("tab_home");

                        } else if (UserIdentity.getInstance(mContext).isLeaveSeller()) {

                            MyHelp.ShowAlertMsg(mContext, getResources().getString(R.string.main_dismiss_seller_tip));

                            mTabHost.setCurrentTabByTag("tab_home");

                        } else if (UserIdentity.getInstance(mContext).isSeller()) {

                            mainTitle.setLeftButtonVisable(true);
                            mainTitle.setLeftBtStr("历史");
                            mainTitle.setLeftTitleColor(R.color.white);
                            mainTitle.setLeftOnClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    BaojiePlugin.getInstance().goHistoryOrderActivity(mContext, 0);


                                    LogDataUtil.reportWidgetEvent("click_history",
                                            LogParamsProvider.getInstance()
                                                    .mapParams("order", "order"));
                                }
                            });

                        }

                    }

                    // Logged on every arrival at the order tab, including arrivals that were just
                    // bounced back to home.
                    logData("order_button");

                    break;

                case R.id.tab_circle: //发现

                    mainTitle.setVisibility(View.VISIBLE);
                    mainTitle.setTitleStrId(R.string.tab_circle);
                    mainTitle.setMessageButtonVisable(true);
                    mainTitle.setLeftButtonVisable(false);
                    mainTitle.getTvTitle().setAlpha(1.0f);

                    logData("circle_button");

                    break;

                case R.id.tab_mine: //我的

                    mainTitle.setVisibility(View.VISIBLE);
                    mainTitle.setTitleStrId(R.string.tab_mine);
                    mainTitle.setMessageButtonVisable(false);
                    mainTitle.setLeftButtonVisable(false);
                    // The title text is made transparent while the bar stays visible; every other
                    // tab branch restores alpha 1.0.
                    mainTitle.getTvTitle().setAlpha(0.0f);

                    // Posts a plain string event on the bus as the refresh signal for the mine
                    // page data.
                    RxBus.getInstance().post("refresh_mine_pagedata"); //刷新我的页面数据

                    logData("my_button");

                    break;
            }

        }
    };


    /**
     * Callbacks handed to plugins through MainMethodProvider in initView, letting plugin code
     * close this screen, force a new login, open a business page or restart the main screen.
     */
    IGoIntentClass goIntent = new IGoIntentClass() {
        @Override
        public void closeActivity() {
            MainActivity.this.finish();
        }

        @Override
        public void goLogin() {  //跳转登录页面

            // Stored user info and cookie are removed before the login screen is launched and this
            // activity is finished.
            MyHelp.removeUserInfo(mActivity);
            MyHelp.removeCookie(mActivity);

            LoginNewActivity.invoke(mActivity);
            MainActivity.this.finish();

        }

        //点击首页直接插件内跳转
        @Override
        public void goBusiness(String url, String title) {

            GoBusinessActivity.invoke(mActivity, url, "", 1, 1, title);

        }

        //插件跳转首页
        @Override
        public void goMain() {

            // Finishing and relaunching builds a new instance, so initView runs again and the
            // order tab is chosen from the current identity.
            MainActivity.this.finish();
            overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
            MainActivity.invoke(mActivity);
        }
    };

    /**
     * ========================权限获取相关===========================
     */
    public interface RequestCameraListener {

        void requestCameraSuccess();

        void requestCameraFail();
    }

    /**
     * Set by requestCamera; the permission callbacks forward to it only when it is non-null.
     */
    public RequestCameraListener requestCameraListener;


    /**
     * Request code 4 matches the code used in requestCamera and the routing in the permission
     * proxy.
     */
    @PermissionGrant(4)
    public void requestCameraSuccess() {

        LOGGER.e(TAG, "requestCameraSuccess ~~~~~~");

        if (null != requestCameraListener) {
            requestCameraListener.requestCameraSuccess();
        }

    }

    @PermissionDenied(4)
    public void requestCameraFailed() {
        LOGGER.e(TAG, "requestCameraFailed ~~~~~~");


        if (null != requestCameraListener) {
            requestCameraListener.requestCameraFail();
        }
    }

    public void requestCamera(RequestCameraListener pListener) {
        // The listener is stored before the request so the grant or denial callback can reach it.
        // The request is sent only when the permission helper reports that no rationale needs
        // showing.
        this.requestCameraListener = pListener;

        if (!MPermissions.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA, 4)) {
            MPermissions.requestPermissions(this, 4, Manifest.permission.CAMERA);
        }
    }


    private CompositeDisposable compositeDisposable;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the global reference so the static field no longer holds this destroyed activity.
        instance = null;


        if (compositeDisposable != null) {
            if (!compositeDisposable.isDisposed()) {
                // clear() disposes the bus subscription added in onSubscribe but leaves the
                // container usable; the isDisposed check skips containers that were already
                // disposed.
                compositeDisposable.clear();
            }
        }
    }

    private void showTempDialog() { //展示模态框

        // Push messages held by the application object are each passed to PushBusiness in list
        // order.
        List<String> tmepMessageList = AyiApp.getInstance().getTempMessageList(); //推送消息

        if (tmepMessageList.size() == 0)
            return;

        for (int i = 0; i < tmepMessageList.size(); i++) {
            PushBusiness.dealPushMessageResponse(tmepMessageList.get(i));
        }

        // The list it was given is emptied after handling, so a later resume does not process the
        // same entries again.
        tmepMessageList.clear();
    }


    private void dealOutLink() { //处理外链

        try {
            Intent mIntent = getIntent();
            Uri mUri = null;

            // Source precedence: a "uri" extra from invoke wins over ACTION_VIEW data; an intent
            // with neither does nothing.
            if (mIntent.hasExtra("uri") || Intent.ACTION_VIEW.equals(mIntent.getAction())) {
                if (mIntent.hasExtra("uri")) {
                    mUri = Uri.parse(mIntent.getStringExtra("uri"));
                } else if (Intent.ACTION_VIEW.equals(mIntent.getAction())) {
                    mUri = mIntent.getData();
                }

                if (null == mUri)
                    return;

                // A path containing "main" opens the order detail only for Baomu sellers, using
                // the orderid query value. A path containing both "main" and "web" from any other
                // identity falls through to the web branch.
                if (mUri.getPath().contains("main") && (UserIdentity.getInstance(mContext).isBaomuSeller())) {  //保姆登录后:打开订单详情
                    String oldManId = mUri.getQueryParameter("serviceId");
                    String activityid = mUri.getQueryParameter("orderid");

                    GrabOrderDetailActivity.invoke(mActivity, activityid);

                    LogDataUtil.reportWidgetEvent("open_aunt_pass",
                            LogParamsProvider.getInstance()
                                    .mapParams("h5_land_page",
                                            "brokers_shar_land_page"));

                } else if(mUri.getPath().contains("web")){  //h5

                    String isOldH5 = mUri.getQueryParameter("isOldH5");
                    String url = mUri.getQueryParameter("url");
                    String title = mUri.getQueryParameter("title");

                    // Only an isOldH5 value of exactly "0" opens CommonWebActivity; a missing
                    // parameter or any other value goes to the Yuesao plugin's web page with the
                    // title and url query values.
                    if ("0".equals(isOldH5)) {

                        CommonWebActivity.invoke(mContext, url, "", 1, 0);
                    } else {
                        YuesaoPlugin.getInstance().invokeWebOneActivity(mActivity, title, url);
                    }
                }

            }
        } catch (Exception e) {
            // Failures such as a null "uri" extra in Uri.parse or a URI without a path are only
            // printed, and the main screen stays as already built.
            e.printStackTrace();
        }
    }

    /**
     * Every tab selection is reported as one click_navigation event on the home page, with the
     * tab's position_id such as "order_button".
     */
    private void logData(String positionId) {
        LogDataUtil.reportWidgetEvent("click_navigation",
                LogParamsProvider.getInstance()
                        .mapExtraParams("home_page", "home_page",
                                new MyMapUtils().put("position_id", positionId)));
    }

}
