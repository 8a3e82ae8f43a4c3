/*
 * Base fragment that acts as both its own MVP view and the holder of its presenter, forwarding
 * each lifecycle callback to a lazily built delegate after the super call. The delegate creates a
 * fresh presenter from initPresenter in onViewCreated, stores it in mPresenter and attaches this
 * fragment, then detaches it in onDestroyView. A presenter therefore follows the fragment's view
 * rather than the fragment itself. onViewCreated also registers the fragment with GrowingIO, and
 * showMsg drops messages when there is no host activity or it is finishing.
 */
package com.ralsario.jz.ayi.base.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ralsario.jz.ayi.base.BaseFragment;
import com.ralsario.jz.ayi.base.mvp.impl.FLifecycleDelegateImpl;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.growingio.android.sdk.collection.GrowingIO;

public abstract class MvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends BaseFragment
        implements MvpDelegate<V, P>, MvpView {
    private static final String TAG = MvpFragment.class.getSimpleName();
    protected FLifecycleDelegate<V, P> mFLifecycleDelegate;
    protected P mPresenter;

    @NonNull
    protected FLifecycleDelegate<V, P> getLifecycleDelegate() {
        if (mFLifecycleDelegate == null) {
            // Both arguments are this fragment: the Fragment whose activity is looked up, and the
            // MvpDelegate that supplies and stores the presenter and the view.
            mFLifecycleDelegate = new FLifecycleDelegateImpl<>(this, this);
        }

        return mFLifecycleDelegate;
    }

    @NonNull
    @Override
    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void setPresenter(@NonNull P presenter) {
        // Set by the delegate in onViewCreated; each recreation of the view replaces the previous
        // presenter with a new one from initPresenter.
        mPresenter = presenter;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public V getMvpView() {
        new StringBuilder("getMvpView: class = ").append(this.getClass().getName());
        // The cast is unchecked, so a subclass must itself implement V; a mismatch appears only
        // where the result is used as V.
        return (V) this;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Creates and attaches the presenter; throws NullPointerException if initPresenter returns
        // null.
        getLifecycleDelegate().onViewCreated(view, savedInstanceState);

        // Any Exception from GrowingIO tracking is caught and printed, so it does not interrupt
        // view creation.
        try {
            GrowingIO.getInstance().trackFragment(getActivity(), this);

        } catch (Exception e) {
            e.printStackTrace();
        }
        new StringBuilder("onViewCreated: activity = ").append(getActivity());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the presenter at view teardown; mPresenter keeps the reference until the next
        // onViewCreated replaces it.
        getLifecycleDelegate().onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLifecycleDelegate().onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getLifecycleDelegate().onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        getLifecycleDelegate().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getLifecycleDelegate().onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        getLifecycleDelegate().onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        getLifecycleDelegate().onStop();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getLifecycleDelegate().onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        getLifecycleDelegate().onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getLifecycleDelegate().onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getLifecycleDelegate().onSaveInstanceState(outState);
    }

    @Override
    public void showMsg(String msg) {
        // 已脱离 Activity 或 Activity 正在结束时不显示
        if (getActivity() != null && !getActivity().isFinishing()) {
            MyHelp.ShowAlertMsg(getContext(), msg);
        }
    }

}
