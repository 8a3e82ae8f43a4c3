/*
 * Demo login presenter that checks input by length only: a phone must have exactly 11 characters
 * and a code exactly 4, and digits are not checked. login and verifyCode build on these checks and
 * report through the attached view.
 */
package com.ralsario.jz.ayi.presenter;

import android.text.TextUtils;

import com.ralsario.jz.ayi.base.mvp.MvpBasePresenter;
import com.ralsario.jz.ayi.presenter.ipresenter.ILoginDemoPresenter;

public class LoginDemoPresenter extends MvpBasePresenter<ILoginDemoPresenter.ILoginView> implements ILoginDemoPresenter {

    private static final String TAG = LoginDemoPresenter.class.getSimpleName();

    @Override
    public boolean checkPhone(String phone) {
        // For example, "1380013800" has 10 characters and is rejected, and so are null and "".
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean checkVerifyCode(String verify) {
        if (!TextUtils.isEmpty(verify) && verify.length() == 4) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void login(String phone, String verify) {
        if (checkPhone(phone) && checkVerifyCode(verify)) {
            // If either check fails, the same wrong-phone message is shown, even when only the
            // code is invalid.
            getView().loginSuccess();
        } else {
            getView().showMsg("phone is wrong,please input right phone");
        }
    }

    @Override
    public void verifyCode(String phone) {

        if (checkPhone(phone)) {
            // Login is turned off before countDown runs and the sent message is shown.
            getView().enableLogin(false);
            countDown();
            getView().showMsg("send verify code");
        } else {
            getView().showMsg("phone is wrong,please input right phone");
        }
    }

    @Override
    public void countDown() {

    }
}
