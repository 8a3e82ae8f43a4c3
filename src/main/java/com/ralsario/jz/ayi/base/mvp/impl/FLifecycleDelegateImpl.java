/*
 * Default fragment delegate that ties a presenter's lifetime to the fragment's view. onViewCreated
 * builds a presenter with initPresenter, stores it through setPresenter, then attaches the view
 * returned by getMvpView to the presenter read back from getPresenter. onDestroyView detaches it
 * with retainInstance false. Every other callback, including onCreate and onDestroy, is empty, so
 * presenter setup repeats each time the view is recreated. A null presenter, view or host activity
 * becomes a NullPointerException.
 */
package com.ralsario.jz.ayi.base.mvp.impl;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ralsario.jz.ayi.base.mvp.FLifecycleDelegate;
import com.ralsario.jz.ayi.base.mvp.MvpDelegate;
import com.ralsario.jz.ayi.base.mvp.MvpPresenter;
import com.ralsario.jz.ayi.base.mvp.MvpView;

public class FLifecycleDelegateImpl<V extends MvpView, P extends MvpPresenter<V>> implements FLifecycleDelegate<V, P> {

    private final static String TAG = FLifecycleDelegateImpl.class.getSimpleName();

    protected Fragment mFragment;
    protected MvpDelegate<V, P> mMvpDelegate;

    public FLifecycleDelegateImpl(@NonNull Fragment fragment, @NonNull MvpDelegate<V, P> mvpDelegate) {
        // Both arguments are required and checked eagerly, with the MvpDelegate checked first.
        if (mvpDelegate == null) {
            throw new NullPointerException("MvpDelegate is null!");
        }

        if (fragment == null) {
            throw new NullPointerException("Fragment is null!");
        }

        mFragment = fragment;
        mMvpDelegate = mvpDelegate;
    }

    private P createPresenter() {
        P presenter = mMvpDelegate.initPresenter();
        if (presenter == null) {
            // Building this message calls getActivity, which throws on its own when the fragment
            // has no activity, so in that case the activity error is reported instead of this one.
            throw new NullPointerException("Presenter is null when called createPresenter(). Activity is " + getActivity());
        }

        return presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // A new presenter is built on every view creation, so a fragment whose view is recreated
        // gets a fresh presenter.
        P presenter = createPresenter();
        if (presenter == null) {
            throw new IllegalStateException("Presenter is null。Something is wrong。");
        }

        mMvpDelegate.setPresenter(presenter);
        new StringBuilder("onViewCreated: getMvpView() = ").append(getMvpView());
        getPresenter().attachView(getMvpView());
    }

    @NonNull
    private Activity getActivity() {
        // A null result means the fragment is not attached to an activity; it is turned into a
        // NullPointerException that names the fragment.
        FragmentActivity activity = mFragment.getActivity();
        if (activity == null) {
            throw new NullPointerException("Activity is null when call Fragment.getActivity(). Fragment is " + mFragment);
        }

        return activity;
    }

    private P getPresenter() {
        P presenter = mMvpDelegate.getPresenter();
        if (presenter == null) {
            throw new NullPointerException("Presenter is null when called getmPresenter()");
        }

        return presenter;
    }

    private V getMvpView() {
        V mvpView = mMvpDelegate.getMvpView();
        if (null == mvpView) {
            throw new NullPointerException("View is null when called getMvpView()");
        }

        return mvpView;
    }

    @Override
    public void onDestroyView() {
        // Detaching happens at view teardown rather than in onDestroy, matching the attach in
        // onViewCreated.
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
    public void onActivityCreated(Bundle savedInstanceState) {

    }

    @Override
    public void onAttach(Activity activity) {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {

    }

}
