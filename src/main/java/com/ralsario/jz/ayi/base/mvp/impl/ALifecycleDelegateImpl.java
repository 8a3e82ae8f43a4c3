/*
 * Default activity delegate that ties a presenter's lifetime to an activity through the
 * MvpDelegate callbacks. onCreate asks initPresenter for a presenter, hands it back through
 * setPresenter, then reads it through getPresenter and attaches getMvpView to it; onDestroy
 * detaches it with retainInstance false. The private getters turn any null result into a
 * NullPointerException, and every other callback does nothing.
 */
package com.ralsario.jz.ayi.base.mvp.impl;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.ralsario.jz.ayi.base.mvp.ALifecycleDelegate;
import com.ralsario.jz.ayi.base.mvp.MvpDelegate;
import com.ralsario.jz.ayi.base.mvp.MvpPresenter;
import com.ralsario.jz.ayi.base.mvp.MvpView;

public class ALifecycleDelegateImpl<V extends MvpView, P extends MvpPresenter<V>> implements ALifecycleDelegate {

    protected Activity mActivity;
    protected MvpDelegate<V, P> mMvpDelegate;


    public ALifecycleDelegateImpl(@NonNull Activity activity, @NonNull MvpDelegate<V, P> mvpDelegate) {
        // Both arguments are required; a null fails fast here instead of at the first lifecycle
        // call.
        if (activity == null) {
            throw new NullPointerException("Activity is null!");
        }

        if (mvpDelegate == null) {
            throw new NullPointerException("MvpDelegateCallback is null!");
        }

        mMvpDelegate = mvpDelegate;
        mActivity = activity;
    }

    private P createPresenter() {
        // Called once per onCreate, so each creation of the activity builds a new presenter.
        P presenter = mMvpDelegate.initPresenter();
        if (presenter == null) {
            throw new NullPointerException("mPresenter is null.");
        }

        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        P presenter = createPresenter();
        if (presenter == null) {
            throw new IllegalStateException("mPresenter is null");
        }

        // The presenter is stored on the MvpDelegate and read back from it; this class keeps no
        // reference of its own.
        mMvpDelegate.setPresenter(presenter);
        getPresenter().attachView(getMvpView());
    }

    private P getPresenter() {
        P presenter = mMvpDelegate.getPresenter();
        if (presenter == null) {
            throw new NullPointerException("Presenter returned from getmPresenter() is null");
        }

        return presenter;
    }

    private V getMvpView() {
        V mvpView = mMvpDelegate.getMvpView();
        if (null == mvpView) {
            throw new NullPointerException("mvp view is null");
        }

        return mvpView;
    }

    @Override
    public void onDestroy() {
        // Passes false for retainInstance; throws NullPointerException if the MvpDelegate returns
        // no presenter.
        getPresenter().detachView(false);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onContentChanged() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {

    }
}
