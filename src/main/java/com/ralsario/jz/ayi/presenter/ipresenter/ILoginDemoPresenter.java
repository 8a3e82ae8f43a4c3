/*
 * Contract for a login screen. The presenter checks the phone and code input, requests a
 * verification code, runs a countdown that it reports through updateTime, and signals login
 * success or failure.
 */
package com.ralsario.jz.ayi.presenter.ipresenter;

import com.ralsario.jz.ayi.base.mvp.MvpPresenter;
import com.ralsario.jz.ayi.base.mvp.MvpView;

public interface ILoginDemoPresenter extends MvpPresenter<ILoginDemoPresenter.ILoginView> {

    void countDown();

    void login(String mobile, String checkCode);

    void  verifyCode(String mobile);

    boolean checkPhone(String phone);

    boolean checkVerifyCode(String verifyCode);


    interface ILoginView extends MvpView {

        void updateTime(int times);

        void loginSuccess();

        void loginFailed();

        void enableLogin(boolean enable);
    }

}
