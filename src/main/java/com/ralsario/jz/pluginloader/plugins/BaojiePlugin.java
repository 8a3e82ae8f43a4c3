/*
 * Gives the host app entry points into the "baojie" plugin on top of CommPlugin. Fragment getters
 * create plugin fragment classes by their fully qualified names, the go and invoke methods start
 * plugin activities with intent extras, and startLocation and stopLocation call static methods of
 * a plugin service class by reflection. Each activity launcher first calls loadPlugins, which
 * fetches and caches the plugin's context and class loader and pre-instantiates three fragments.
 * One eagerly created instance is shared through getInstance.
 */
package com.ralsario.jz.pluginloader.plugins;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.lang.reflect.Method;

public class BaojiePlugin extends CommPlugin {
    private static final String PLUGIN_NAME = "baojie";
    /**
     * Created when the class initializes, so getInstance never returns null.
     */
    private static BaojiePlugin instance = new BaojiePlugin();
    /**
     * These names must match classes inside the plugin; they are resolved only at runtime, so a
     * renamed plugin class fails only when that screen is opened.
     */
    private static final String WORKHOUR_USER_PROFILE_FRAGMENT = "com.dortefen.dswuxian.wh.fragment.UserProfileFragment";
    private static final String WORKHOUR_ORDER_ACCEPT_FRAGMENT = "com.dortefen.dswuxian.wh.fragment.OrderAcceptListFragment";
    private static final String WORKHOUR_ORDER_SERVICE_FRAGMENT = "com.dortefen.dswuxian.wh.fragment.OrderServiceListFragment";

    private static final String MonthWorkActivity = "com.dortefen.dswuxian.wh.activity.MonthWorkActivity";
    private static final String RefuseOrderActivity = "com.dortefen.dswuxian.wh.activity.RefuseOrderActivity";
    private static final String HighOpinionActivity = "com.dortefen.dswuxian.wh.activity.HighOpinionActivity";
    private static final String SuggestActivity = "com.dortefen.dswuxian.wh.activity.SuggestActivity";
    private static final String IncomeActivity = "com.dortefen.dswuxian.wh.activity.IncomeActivity";
    private static final String RechargeActivity = "com.dortefen.dswuxian.wh.activity.RechargeActivity";
    private static final String AskForLeaveActivity = "com.dortefen.dswuxian.wh.activity.AskForLeaveActivity";
    private static final String INVITE_ACTIVITY = "com.dortefen.dswuxian.wh.activity.InviteAwardActivity";
    private static final String HistoryOrderActivity = "com.dortefen.dswuxian.wh.activity.OrderHistoryActivity";
    private static final String CheckRouteAMapActivity = "com.dortefen.dswuxian.wh.amap.CheckRouteAMapActivity";
    private static final String OrderDetailActivity = "com.dortefen.dswuxian.wh.activity.OrderDetailActivity";
    private static final String DeepCleanDetailActivity = "com.dortefen.dswuxian.wh.activity.DeepCleanDetailActivity";
    private static final String LBS_SERVICE_NAME = "com.dortefen.dswuxian.wh.service.LBSService";
    private static final String MainActivityUrl = "com.dortefen.dswuxian.wh.activity.MainFragmentActivity";
    /**
     * Method names looked up on LBS_SERVICE_NAME by loadClassAndMethod.
     */
    private static final String LBS_SERVICE_START = "startUpload";
    private static final String LBS_SERVICE_STOP = "stopUpload";

    public static BaojiePlugin getInstance() {
        return instance;
    }

    @Override
    public String getPluginName() {
        return PLUGIN_NAME;
    }

    @Override
    public void preloadFragment() {
        try {
            // Fragment.instantiate resolves the name through the given context's class loader,
            // here the plugin's. Each instance is discarded and each failure swallowed, so one
            // missing class does not stop the other two.
            Fragment fragment = Fragment.instantiate(getPluginContext(), WORKHOUR_ORDER_ACCEPT_FRAGMENT);
        } catch (Exception ex) {
        }
        try {
            Fragment fragment = Fragment.instantiate(getPluginContext(), WORKHOUR_ORDER_SERVICE_FRAGMENT);
        } catch (Exception ex) {
        }
        try {
            Fragment fragment = Fragment.instantiate(getPluginContext(), WORKHOUR_USER_PROFILE_FRAGMENT);
        } catch (Exception ex) {
        }
    }

    @Override
    public void loadPlugins() {
        // Same as CommPlugin.loadPlugins, so preloadFragment runs again on every call, not only
        // the first.
        super.loadPlugins();
    }

    /**
     * 获取接单列表fragment
     */
    public Fragment hookOrderAcceptListFragment() {
        // Falls back to a loading fragment when the plugin class loader or class is unavailable,
        // so this never returns null.
        return hookFragment(WORKHOUR_ORDER_ACCEPT_FRAGMENT);
    }

    /**
     * 获取服务订单列表fragment
     */
    public Fragment hookOrderServiceListFragment() {
        return hookFragment(WORKHOUR_ORDER_SERVICE_FRAGMENT);
    }

    /**
     * 获取个人中心fragment
     */
    public Fragment hookUserProfileFragment() {
        return hookFragment(WORKHOUR_USER_PROFILE_FRAGMENT);
    }

    public void startLocation(String token, String userInfo) {
        try {
            // The method is matched by name only and invoked with a null receiver, so it must be
            // static and accept a Context and two Strings; a missing class or a wrong signature is
            // printed, not rethrown.
            Method method = loadClassAndMethod(LBS_SERVICE_NAME, LBS_SERVICE_START);
            // When no method has that name, nothing is invoked.
            if (null != method) {
                method.invoke(null, getPluginContext(), token, userInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopLocation(String token, String userInfo) {
        try {
            // Same lookup and call rules as startLocation, with the stop method name.
            Method method = loadClassAndMethod(LBS_SERVICE_NAME, LBS_SERVICE_STOP);
            if (null != method) {
                method.invoke(null, getPluginContext(), token, userInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开月度工作页面
     */
    public void goMonthWorkActivity(Context context, int i) {
        // Every launcher reloads first, which refreshes the cached context and class loader and
        // pre-instantiates the three fragments before the activity starts.
        loadPlugins();
        Intent intent = new Intent();
        // Extra keys must match what the plugin activity reads; they are plain strings with no
        // shared constants.
        intent.putExtra("service_count", i);
        invokeActivity(context, MonthWorkActivity, intent);
    }

    /**
     * 打开拒绝订单页面
     */
    public void goRefuseOrderActivity(Context context) {
        loadPlugins();
        Intent intent = new Intent();
        invokeActivity(context, RefuseOrderActivity, intent);

    }

    /**
     * 打开好评页面
     */
    public void goHighOpinionActivity(Context context) {
        loadPlugins();
        Intent intent = new Intent();
        invokeActivity(context, HighOpinionActivity, intent);
    }

    /**
     * 打开意见反馈页面
     */
    public void goSuggestActivity(Context context, String cityId, String uid) {
        loadPlugins();
        Intent intent = new Intent();
        intent.putExtra("cityId", cityId);
        intent.putExtra("uid", uid);
        invokeActivity(context, SuggestActivity, intent);
    }

    /**
     * 打开收入页面
     */
    public void goIncomeActivity(Context context) {
        loadPlugins();
        Intent intent = new Intent();
        invokeActivity(context, IncomeActivity, intent);
    }

    /**
     * 打开充值页面
     */
    public void goRechargeActivity(Context context) {
        loadPlugins();
        Intent intent = new Intent();
        invokeActivity(context, RechargeActivity, intent);
    }

    /**
     * 打开请假页面
     */
    public void goAskForLeaveActivity(Context context) {
        loadPlugins();
        Intent intent = new Intent();
        invokeActivity(context, AskForLeaveActivity, intent);
    }

    /**
     * 邀请服务者
     */
    public void invokeInviteActivity(Context context, String shareImgUrl, String loadUrl, String username, String shareUrl) {
        loadPlugins();
        Intent intent = new Intent();
        intent.putExtra("shareimgurl", shareImgUrl);
        intent.putExtra("loadurl", loadUrl);
        intent.putExtra("username", username);
        intent.putExtra("shareUrl", shareUrl);
        invokeActivity(context, INVITE_ACTIVITY, intent);
    }

    /**
     * 历史订单
     */
    public void goHistoryOrderActivity(Context context, int index) {
        loadPlugins();
        Intent intent = new Intent();
        intent.putExtra("indexChecked", index);
        invokeActivity(context, HistoryOrderActivity, intent);
    }

    /**
     * 路径规划
     */
    public void goCheckRouteAMapActivity(Context context, String targetAddress, String location) {
        loadPlugins();
        Intent intent = new Intent();
        intent.putExtra("targetAddress", targetAddress);
        intent.putExtra("location", location);
        invokeActivity(context, CheckRouteAMapActivity, intent);
    }

    /**
     * 去订单详情
     */
    public void goOrderDetailActivity(Context context, long orderId) {
        loadPlugins();
        Intent intent = new Intent();
        // The id travels as a string, for example 12345L becomes "12345".
        intent.putExtra("orderid", String.valueOf(orderId));
        invokeActivity(context, OrderDetailActivity, intent);

    }

    /**
     * 去深度保洁详情
     */
    public void goDeepCleanDetailActivity(Context context, long orderId) {
        loadPlugins();
        Intent intent = new Intent();
        // Uses the same "orderid" key and string form as the order detail screen.
        intent.putExtra("orderid", String.valueOf(orderId));
        invokeActivity(context, DeepCleanDetailActivity, intent);

    }
}
