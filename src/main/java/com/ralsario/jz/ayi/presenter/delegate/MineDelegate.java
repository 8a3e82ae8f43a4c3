/*
 * Fragment lifecycle delegate for the "mine" screen that asks the presenter for the user's details
 * whenever the fragment's view is created.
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
import com.ralsario.jz.ayi.presenter.ipresenter.IMinePresenter;

public class MineDelegate<V extends MvpView, P extends MvpPresenter<V>> extends FLifecycleDelegateImpl<IMinePresenter.IMineView, IMinePresenter> {

    private Fragment mFragment;

    public MineDelegate(@NonNull Fragment context, @NonNull MvpDelegate<IMinePresenter.IMineView, IMinePresenter> presenterMvpDelegate) {
        super(context, presenterMvpDelegate);
        mFragment = context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after base handling, and runs again each time the view is recreated, for example on
        // return from the back stack, so the details are requested again each time.
        mMvpDelegate.getPresenter().getUserDetailInfo();

    }

}
