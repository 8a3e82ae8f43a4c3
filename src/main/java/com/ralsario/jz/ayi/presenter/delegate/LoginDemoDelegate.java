/*
 * Activity lifecycle delegate for the login demo screen. On creation it gives the view a starting
 * time of 1 and then starts the presenter's countdown.
 */
package com.ralsario.jz.ayi.presenter.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.ralsario.jz.ayi.base.mvp.MvpDelegate;
import com.ralsario.jz.ayi.base.mvp.MvpPresenter;
import com.ralsario.jz.ayi.base.mvp.MvpView;
import com.ralsario.jz.ayi.base.mvp.impl.ALifecycleDelegateImpl;
import com.ralsario.jz.ayi.presenter.ipresenter.ILoginDemoPresenter;

public class LoginDemoDelegate<V extends MvpView, P extends MvpPresenter<V>> extends ALifecycleDelegateImpl<ILoginDemoPresenter.ILoginView, ILoginDemoPresenter> {
    private static final String TAG = LoginDemoDelegate.class.getSimpleName();

    public LoginDemoDelegate(@NonNull Activity activity, @NonNull MvpDelegate<ILoginDemoPresenter.ILoginView, ILoginDemoPresenter> presenterMvpDelegate) {
        super(activity, presenterMvpDelegate);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order is super.onCreate, then the view's starting value, then the countdown; the
        // view shows 1 before any countdown update.
        mMvpDelegate.getMvpView().updateTime(1);
        mMvpDelegate.getPresenter().countDown();
    }

    @Override
    public void onPause() {
        // Only forwards to the base delegate and adds no behaviour of its own.
        super.onPause();
    }
}
