/*
 * Base for screens that are locked to portrait, get a dark-font status bar through ImmersionBar
 * and have their views bound by ButterKnife. onCreate runs a fixed order: the beforeContentView
 * hook, orientation and status bar, registration with AyiApp, the subclass layout, binding, the
 * afterContentView hook, then initView and initData. The error helpers find a CommonErrorView with
 * id common_error and remember it, and setErrorText and hideError then act on that remembered
 * view.
 */
package com.ralsario.jz.ayi.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralsario.jz.ayi.AyiApp;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.views.CommonErrorView;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.m.permission.MPermissions;

public abstract class BaseActivity extends FragmentActivity {

    private final static String TAG = "activity-----------";
    protected AyiApp ayiApplication;
    protected Activity mActivity;
    protected Context mContext;
    protected CommonErrorView commonErrorView = null;
    private Unbinder mUnbinder;
    private ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView and before registration, so a subclass can adjust the window
        // here; mContext and mActivity are not yet assigned at this point.
        beforeContentView(savedInstanceState);

        //竖屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //状态栏
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .init();

        mContext = this;
        mActivity = this;
        ayiApplication = AyiApp.getInstance();
        ayiApplication.addActivity(this);
        ayiApplication.pushActivity(this);

        // A subclass returning 0 ends creation with an exception before any content is set.
        // getLayoutId is called twice, so it should return the same value each time.
        if (getLayoutId() == 0) {
            throw new NullPointerException("mActivity layout id is null!");
        }
        setContentView(getLayoutId());
        // Binding must follow setContentView because the annotated views are looked up in the
        // content just installed; initView below can then use the bound fields.
        mUnbinder = ButterKnife.bind(this);

        afterContentView(savedInstanceState);

        initView();
        initData();
        new StringBuilder().append(getClass().getSimpleName()).append(" onCreate invoked!!");
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected void beforeContentView(Bundle savedInstanceState) {
    }

    protected void afterContentView(Bundle savedInstanceState) {
    }

    /**
     * 显示出错界面
     *
     * @param view          最外层View
     * @param drawableID    出错资源文件
     * @param textID        出错文字
     * @param refreshAction 监听重新刷新
     */
    public void showErrorView(View view, int drawableID, int textID, CommonErrorView.onRefreshClickListener refreshAction) {
        // This overload requires a non-null view that contains a common_error child; the
        // two-argument overloads do nothing when view is null.
        commonErrorView = view.findViewById(R.id.common_error);
        commonErrorView.setOnReFreshClickListener(refreshAction);
        commonErrorView.setErrorIamgeDrawable(drawableID);
        commonErrorView.setErrorText(textID);
        commonErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示错误面
     *
     * @param view          显示区域
     * @param refreshAction 刷新点击事件实现
     */
    public void showErrorView(View view, CommonErrorView.onRefreshClickListener refreshAction) {
        if (view != null) {
            commonErrorView = view.findViewById(R.id.common_error);
            commonErrorView.setOnReFreshClickListener(refreshAction);
            commonErrorView.setErrorIamgeDrawable(R.drawable.error_plugin_iocn);
            commonErrorView.setErrorText(R.string.text_error_plugin);
            commonErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示没有网络的界面
     *
     * @param view          嵌入此View
     * @param refreshAction 刷新图标点击事件
     */
    public void showNoNetworkView(View view, CommonErrorView.onRefreshClickListener refreshAction) {
        if (view != null) {
            commonErrorView = view.findViewById(R.id.common_error);
            commonErrorView.setOnReFreshClickListener(refreshAction);
            commonErrorView.setErrorIamgeDrawable(R.drawable.network_error_layout);
            commonErrorView.setErrorText(R.string.network_error_text);
            commonErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing until a show method has located the error view. Text set here replaces the
     * resource text those methods applied.
     */
    public void setErrorText(String text) {
        if (commonErrorView != null){
            commonErrorView.setErrorText(text);
        }
    }

    public void hideError() {
        if (commonErrorView != null) {
            commonErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeActivity pairs with addActivity in onCreate; the pushActivity registration is
        // undone in finish through popActivity instead.
        ayiApplication.removeActivity(this);
        mUnbinder.unbind();
        if (mImmersionBar != null){
            mImmersionBar.destroy();
        }
        new StringBuilder().append(getClass().getSimpleName()).append(" onDestroy invoked!!");
    }

    @Override
    public void finish() {
        super.finish();
        ayiApplication.popActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result goes to MPermissions first, then to the framework's own handling.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Unchecked cast: the caller's target type decides T, so a wrong type surfaces as a
     * ClassCastException where the result is assigned.
     */
    public <T extends View> T obtainView(int layoutId) {
        return (T) findViewById(layoutId);
    }

}
