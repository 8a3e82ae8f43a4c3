package com.ralsario.jz.ayi.base.mvp;

/**
 * MvpView is a interface that represents a view in a MVP (Model View Presenter) pattern.
 * It is the job of the implementing View to attach to an MvpPresenter.
 * It also needs to maintain a reference to this presenter to dispatch lifecycle events.
 *
 */
public interface MvpView {

    /**
     * 显示加载状态
     */
    void stateLoading();

    /**
     * 显示空白状态
     */
    void stateEmpty();

    /**
     * 显示错误状态
     */
    void stateError();

    /**
     * Shows a message to the user. MvpFragment skips it once detached or while its Activity is
     * finishing.
     */
    void showMsg(String msg);
}
