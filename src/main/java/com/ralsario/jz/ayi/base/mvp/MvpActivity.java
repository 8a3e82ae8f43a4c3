/*
 * Base activity that acts as both its own MVP view and the holder of its presenter: a subclass
 * supplies initPresenter, and lifecycle callbacks are passed to a lazily built delegate. Through
 * that delegate the presenter is created in afterContentView, stored in mPresenter through
 * setPresenter and attached to this view, then detached in onDestroy. getPresenter returns null
 * until afterContentView has run. onCreate tags the page name for GrowingIO, and onPause and
 * onResume report page statistics keyed by the simple class name.
 */
package com.ralsario.jz.ayi.base.mvp;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.ralsario.jz.ayi.base.BaseActivity;
import com.ralsario.jz.ayi.base.mvp.impl.ALifecycleDelegateImpl;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.jz.ayi.utils.MyMapUtils;
import com.ralsario.jz.replugin.log.LogDataUtil;
import com.growingio.android.sdk.collection.GrowingIO;

public abstract class MvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends BaseActivity
        implements MvpDelegate<V, P>, MvpView {
    private static final int STATE_LOADING = 1;//显示加载
    private static final int STATE_ERROR = 2;//显示错误
    private static final String TAG = MvpActivity.class.getSimpleName();
    /**
     * Built on first use by getLifecycleDelegate and kept, so every forwarded callback reaches the
     * same delegate instance.
     */
    protected ALifecycleDelegate mALifecycleDelegate;
    protected P mPresenter;
    private View viewLoading;
    private View viewError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any Exception from GrowingIO is caught and printed, so analytics setup does not abort
        // activity creation.
        try {
            GrowingIO.getInstance().setPageName(this, getClass().getSimpleName());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void afterContentView(Bundle savedInstanceState) {
        // Presenter creation and attachment happen here rather than in onCreate; if initPresenter
        // returns null, the delegate throws NullPointerException.
        getLifecycleDelegate().onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter; if afterContentView never ran, mPresenter is still null and the
        // delegate throws NullPointerException here.
        getLifecycleDelegate().onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getLifecycleDelegate().onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getLifecycleDelegate().onPause();

        //页面统计
        LogDataUtil.onPause(this, getClass().getSimpleName(),
                new MyMapUtils().put("activityName", getClass().getSimpleName()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        getLifecycleDelegate().onResume();

        //页面统计
        LogDataUtil.onResume(this, getClass().getSimpleName(),
                new MyMapUtils().put("activityName", getClass().getSimpleName()));
    }

    @Override
    protected void onStart() {
        super.onStart();
        getLifecycleDelegate().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getLifecycleDelegate().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getLifecycleDelegate().onRestart();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        getLifecycleDelegate().onContentChanged();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getLifecycleDelegate().onPostCreate(savedInstanceState);
    }

    @NonNull
    protected ALifecycleDelegate<V, P> getLifecycleDelegate() {
        if (mALifecycleDelegate == null) {
            // Passes this activity twice: once as the Activity and once as the MvpDelegate that
            // supplies, stores and returns the presenter and the view.
            mALifecycleDelegate = new ALifecycleDelegateImpl<V, P>(this, this);
        }
        return mALifecycleDelegate;
    }

    @NonNull
    @Override
    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void setPresenter(@NonNull P presenter) {
        // Called by the delegate with the presenter from initPresenter; until then mPresenter is
        // null.
        mPresenter = presenter;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public V getMvpView() {
        new StringBuilder("getMvpView: class = ").append(this.getClass().getName());
        // The cast is unchecked, so a subclass must itself implement V; a mismatch shows up only
        // where the result is used as V.
        return (V) this;
    }

    @Override
    public void showMsg(String msg) {
        // Delegates display to MyHelp.ShowAlertMsg, using the mContext field inherited from
        // BaseActivity.
        MyHelp.ShowAlertMsg(mContext, msg);
    }

    /**
     * 显示加载状态
     */
    @Override
    public void stateLoading() {
    }

    /**
     * 显示空白状态
     */
    @Override
    public void stateEmpty() {
    }

    /**
     * 显示错误状态
     */
    @Override
    public void stateError() {
    }
}
