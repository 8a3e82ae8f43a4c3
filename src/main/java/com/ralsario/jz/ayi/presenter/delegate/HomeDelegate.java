/*
 * Fragment lifecycle delegate for the home screen that starts two data requests once the
 * fragment's view exists. It keeps the fragment so that each request can be given the fragment's
 * host activity.
 */
package com.ralsario.jz.ayi.presenter.delegate;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ralsario.jz.ayi.base.mvp.MvpDelegate;
import com.ralsario.jz.ayi.base.mvp.MvpPresenter;
import com.ralsario.jz.ayi.base.mvp.MvpView;
import com.ralsario.jz.ayi.base.mvp.impl.FLifecycleDelegateImpl;
import com.ralsario.jz.ayi.presenter.ipresenter.IHomePresenter;

public class HomeDelegate<V extends MvpView, P extends MvpPresenter<V>> extends FLifecycleDelegateImpl<IHomePresenter.IHomeView, IHomePresenter> {

    private Fragment mFragment;

    public HomeDelegate(@NonNull Fragment context, @NonNull MvpDelegate<IHomePresenter.IHomeView, IHomePresenter> presenterMvpDelegate) {
        super(context, presenterMvpDelegate);
        mFragment = context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after super.onViewCreated so the base handling comes first. Both requests get
        // getActivity(), which is null if the fragment is not attached.
        mMvpDelegate.getPresenter().getBannerButtonData(mFragment.getActivity());//请求幻灯片和按钮的数据
        mMvpDelegate.getPresenter().getHomeOrderData(mFragment.getActivity());
    }
}
