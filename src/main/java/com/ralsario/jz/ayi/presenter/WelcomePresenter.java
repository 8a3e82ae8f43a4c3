/*
 * Chooses which screen the launch screen opens next, and copies the offline error-page assets.
 * Both jump methods use the same order of checks. With no stored login the login screen opens.
 * With a login, the plugin-init screen opens if either of the two plugins has not finished
 * loading. Otherwise passSelect 1 opens the main screen, 2 opens the business screen, and any
 * other value opens identity selection. Every branch closes the welcome view right after starting
 * the next screen, so a view must be attached before either method is called.
 */
package com.ralsario.jz.ayi.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ralsario.jz.ayi.activity.GoBusinessActivity;
import com.ralsario.jz.ayi.activity.InitPluginActivity;
import com.ralsario.jz.ayi.activity.LoginNewActivity;
import com.ralsario.jz.ayi.activity.MainActivity;
import com.ralsario.jz.ayi.activity.NewGuideActivity;
import com.ralsario.jz.ayi.activity.SelectIdentityActivity;
import com.ralsario.jz.ayi.base.mvp.MvpBasePresenter;
import com.ralsario.jz.ayi.db.AYiDBDao;
import com.ralsario.jz.ayi.presenter.ipresenter.IWelcomePresenter;
import com.ralsario.jz.ayi.utils.FileUtils;
import com.ralsario.jz.ayi.utils.PreferenceUtil;
import com.ralsario.jz.pluginloader.plugins.BaomuPlugin;
import com.ralsario.jz.pluginloader.plugins.YuesaoPlugin;

public class WelcomePresenter extends MvpBasePresenter<IWelcomePresenter.IWelcomeView> implements IWelcomePresenter {

    private static final String TAG = WelcomePresenter.class.getSimpleName();

    @Override
    public void jumpActivity(Activity activity) {
        // queryIsLogin is called again at each later use; the record from this check is not kept.
        if (AYiDBDao.getInstance(activity).queryIsLogin() != null) {//已登录
            // The plugin check runs before passSelect is read, so unfinished plugin loading
            // overrides the user's chosen identity.
            if (!YuesaoPlugin.getInstance().isLoadingFinish() || !BaomuPlugin.getInstance().isLoadingFinish()) {
                goInitPluginActivity(activity, PreferenceUtil.getString(activity, PreferenceUtil.SERVICE_URL),"" + AYiDBDao.getInstance(activity).queryIsLogin().getServiceId());
            } else {
                if (AYiDBDao.getInstance(activity).queryIsLogin().getPassSelect() == 1) {
                    MainActivity.invoke(activity);
                    getView().close();
                } else if (AYiDBDao.getInstance(activity).queryIsLogin().getPassSelect() == 2) {
                    // The business screen gets the saved service URL, an empty string, the fixed
                    // values 1 and 2, and the user's service id as text.
                    GoBusinessActivity.invoke(activity, PreferenceUtil.getString(activity, PreferenceUtil.SERVICE_URL), "", 1, 2, "" + AYiDBDao.getInstance(activity).queryIsLogin().getServiceId());
                    getView().close();
                } else {
                    // Here identity selection is started with FLAG_ACTIVITY_NEW_TASK; the link
                    // variant starts it without a flag.
                    SelectIdentityActivity.invoke(activity, Intent.FLAG_ACTIVITY_NEW_TASK);
                    getView().close();
                }
            }

        } else {//未登录
            LoginNewActivity.invoke(activity);
            getView().close();

        }
    }

    /**
     * 跳转引导页
     */
    private void goGuide(Activity activity) {
        NewGuideActivity.invoke(activity, true);
        getView().close();
    }

    /**
     * 初始化插件
     *
     * @param serviceId
     */
    private void goInitPluginActivity(Activity activity, String url, String serviceId) {
        // The view is closed only after the init screen has been started.
        InitPluginActivity.invoke(activity, url, serviceId);
        getView().close();
    }

    /**
     * 拷贝html到本地
     */
    @Override
    public void copyAssetFiles(Activity context) {
        // Each asset is copied under the same file name; nothing is returned here to show whether
        // a copy succeeded.
        FileUtils.copyAssetsFile(context, "failed.html", "failed.html");
        FileUtils.copyAssetsFile(context, "failed.png", "failed.png");
        FileUtils.copyAssetsFile(context, "style.css", "style.css");
    }

    @Override
    public void jumpActivityForLink(Activity activity, Uri link) {
        if (AYiDBDao.getInstance(activity).queryIsLogin() != null) {//已登录
            if (!YuesaoPlugin.getInstance().isLoadingFinish() || !BaomuPlugin.getInstance().isLoadingFinish()) {
                goInitPluginActivity(activity, PreferenceUtil.getString(activity, PreferenceUtil.SERVICE_URL),"" + AYiDBDao.getInstance(activity).queryIsLogin().getServiceId());
            } else {
                if (AYiDBDao.getInstance(activity).queryIsLogin().getPassSelect() == 1) {
                    MainActivity.invoke(activity, link.toString());
                    getView().close();
                } else if (AYiDBDao.getInstance(activity).queryIsLogin().getPassSelect() == 2) {
                    GoBusinessActivity.invoke(activity, PreferenceUtil.getString(activity, PreferenceUtil.SERVICE_URL), "", 1, 2, "" + AYiDBDao.getInstance(activity).queryIsLogin().getServiceId());
                    getView().close();
                } else {
                    // Other branches ignore the link; the business and identity screens open
                    // exactly as they do without one.
                    SelectIdentityActivity.invoke(activity);
                    getView().close();
                }
            }

        } else {//未登录
                LoginNewActivity.invoke(activity);
                getView().close();
        }

    }

}
