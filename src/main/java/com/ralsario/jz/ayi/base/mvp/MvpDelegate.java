package com.ralsario.jz.ayi.base.mvp;

import android.support.annotation.NonNull;

/**
 * MvpDelegate is a interface that represents the delegate to manage mPresenter and View lifecycle.
 * It has abstract methods to create and
 * retrieve the MVP mPresenter and view
 *
 * In your view, you have to do :
 *
 *   1. Implements this interface
 *   2. Always return your presenter instance in method {@link #getPresenter()}.
 *   3. Always return your view instance in method {@link #getMvpView()}.
 */
public interface MvpDelegate<V extends MvpView, P extends MvpPresenter<V>> {
    /**
     * This method is used to create a mPresenter instance. It's necessarily called in
     * LifeCycle method. For example, in fragment onViewCreated().
     *
     * @return a instance of mPresenter that extends {@link MvpPresenter}.
     */
    @NonNull
    P initPresenter();

    /**
     * Retrieves a mPresenter. The returned mPresenter cannot be null.
     *
     * @return a instance of mPresenter that extends {@link MvpPresenter}.
     */
    P getPresenter();

    /**
     * The lifecycle delegates call this with the result of initPresenter, then read it back
     * through getPresenter to attach the view. getPresenter must return the instance stored here,
     * or the attach throws.
     */
    void setPresenter(P mPresenter);

    /**
     * Retrieves a mMvpView. The returned view cannot be null.
     *
     * @return a instance of mMvpView that extends {@link MvpView}.
     */
    V getMvpView();
}
