/*
 * Wraps the "baomu" plugin the same way BaojiePlugin does. It exposes activity and fragment class
 * names, launches plugin activities after loadPlugins, and builds fragments through
 * CommPlugin.hookFragment. An extra overload of invokeActivity takes string extras as key/value
 * pairs and starts the activity without reloading. One eagerly created instance is shared through
 * getInstance.
 */
package com.ralsario.jz.pluginloader.plugins;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class BaomuPlugin extends CommPlugin {
    public static final String PLUGIN_NAME = "baomu";

    /**
     * Created at class initialization and returned by getInstance.
     */
    private static BaomuPlugin instance = new BaomuPlugin();

    /**
     * 获取上户状态的方法名
     */
    public static final String METHOD_GET_UPHOUSE_STATE = "getUpHouseState";

    /**
     * Public so callers can name these activities outside the invoke methods.
     */
    public static final String BAOMU_UPHOUSE_ACTIVITY = "com.ralsario.baomu.activity.UpHouseActivity";

    public static final String BAOMU_UPDOWNHOUSE_DETAIL_ACTIVITY = "com.ralsario.baomu.activity.UpDownHouseDetailActivity";

    public static final String BAOMU_UPDOWNHOUSE_CONFIRM_ACTIVITY = "com.ralsario.baomu.activity.UpDownHouseConfirmActivity";

    public static final String BAOMU_NURSE_WALLET_ACTIVITY = "com.ralsario.baomu.activity.NurseWalletActivity";
    private static final String BAOMU_MINE_FRAGMENT = "com.ralsario.baomu.fragment.UserProfileFragment";
    private static final String BAOMU_ORDER_FRAGMENT = "com.ralsario.baomu.fragment.OrderManagerListFragment";
    private static final String BAOMU_ORDER_DETAIL_ACTIVITY = "com.ralsario.baomu.activity.OrderDetailActivity";
    private static final String BAOMU_CONTRACT_ACTIVITY = "com.ralsario.baomu.activity.ContractListActivity";
    private static final String BAOMU_USER_INFO_H5_ACTIVITY = "com.ralsario.baomu.activity.UserInfoH5Activity";
    private static final String BAOMU_NO_TITLE_H5_ACTIVITY = "com.ralsario.baomu.activity.NoTitleH5Activity";

    public static BaomuPlugin getInstance() {
        return instance;
    }

    @Override
    public String getPluginName() {
        return PLUGIN_NAME;
    }

    @Override
    public void preloadFragment() {
        //预实例化fragment
        try {
            // Each instance is discarded and each failure swallowed, so both fragments are tried
            // independently.
            Fragment fragment = Fragment.instantiate(getPluginContext(), BAOMU_MINE_FRAGMENT);
        } catch (Exception e) {
        }
        try {
            Fragment fragment = Fragment.instantiate(getPluginContext(), BAOMU_ORDER_FRAGMENT);
        } catch (Exception e) {
        }
    }

    /**
     * Returns only the class name; the plugin is not loaded here.
     */
    public String getUserProfileFragmentName() {
        return BAOMU_MINE_FRAGMENT;
    }

    public String getOrderManagerListFragment() {
        return BAOMU_ORDER_FRAGMENT;
    }

    public String getOrderDetailActivity() {
        return BAOMU_ORDER_DETAIL_ACTIVITY;
    }

    /**
     * 跳转到H5用户信息页面
     */
    public void invokeToUserInfoH5Activity(Context context, int flag) {
        loadPlugins();
        Intent intent = new Intent();
        // Sent as an int extra under "flag".
        intent.putExtra("flag", flag);
        invokeActivity(context, BAOMU_USER_INFO_H5_ACTIVITY, intent);
    }

    /**
     * 跳转到h5页面，使用NoTitleH5Activity
     */
    public void invokeToNoTitleH5Activity(Context context, String url) {
        loadPlugins();
        Intent intent = new Intent();
        intent.putExtra("url", url);
        invokeActivity(context, BAOMU_NO_TITLE_H5_ACTIVITY, intent);
    }

    /**
     * 跳转到nurse wallet页面
     */
    public void invokeToNurseWalletActivity(Context context, String url) {
        loadPlugins();
        Intent intent = new Intent();
        intent.putExtra("url", url);
        invokeActivity(context, BAOMU_NURSE_WALLET_ACTIVITY, intent);
    }

    /**
     * 普通跳转
     *
     * @param orderId  订单ID
     */
    public void invokeToOrderDetailActivity(Context mContext, String orderId) {
        // Sends only "orderid"; the grab overload below adds the grab markers.
        loadPlugins();
        Intent intent = new Intent();
        intent.putExtra("orderid", orderId);
        invokeActivity(mContext, BAOMU_ORDER_DETAIL_ACTIVITY, intent);
    }

    /**
     * 以抢单方式跳转到订单详情，grabstate固定为0
     *
     * @param orderId   订单ID
     */
    public void invokeToOrderDetailActivity(Context mContext, String orderId, String mToken, int grabState) {
        loadPlugins();
        Intent intent = new Intent();
        // Grab mode is signalled by the fixed string "isgrab" plus grabstate 0, alongside the
        // order id.
        intent.putExtra("isgrab", "isgrab");
        intent.putExtra("grabstate", 0);
        intent.putExtra("orderid", orderId);
        invokeActivity(mContext, BAOMU_ORDER_DETAIL_ACTIVITY, intent);
    }

    /**
     * 跳转到合同页面
     */
    public void invokeToContractListActivity(Context context) {
        loadPlugins();
        Intent intent = new Intent();
        invokeActivity(context, BAOMU_CONTRACT_ACTIVITY, intent);

    }

    /**
     * 获取月嫂个人中心fragment
     */
    public Fragment hookUserProfileFragment() {
        // Never returns null; a PluginLoadingFragment stands in while the plugin cannot supply the
        // class.
        return hookFragment(BAOMU_MINE_FRAGMENT);
    }

    /**
     * 获取月嫂订单fragment
     */
    public Fragment hookOrderManagerListFragment() {
        return hookFragment(BAOMU_ORDER_FRAGMENT);
    }

    /**
     * @param context      context
     * @param activityName activityClass name such as:com.ralsario.baomu.activity.OrderDetailActivity
     * @param extras       key-value pairs, a trailing key without value is ignored
     */
    public void invokeActivity(Context context, String activityName, String... extras) {
        Intent intent = new Intent();
        // Walks the pairs two at a time, so ("a","1","b") puts a=1 and drops "b", and no arguments
        // adds no extras. Unlike the other launchers, this one does not call loadPlugins.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // The Intent argument selects CommPlugin's protected overload rather than this varargs
        // one.
        invokeActivity(context, activityName, intent);
    }
}
