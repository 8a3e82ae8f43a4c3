/*
 * Settings contract in which getRedDotVisible on the presenter answers through the view's
 * redDotVisible flag.
 */
package com.ralsario.jz.ayi.presenter.ipresenter;

import com.ralsario.jz.ayi.base.mvp.MvpPresenter;
import com.ralsario.jz.ayi.base.mvp.MvpView;

public interface ISettingPresenter extends MvpPresenter<ISettingPresenter.ISettingView> {

    interface ISettingView extends MvpView {

        void redDotVisible(boolean red);
    }

    void getRedDotVisible();
}
