/*
 * Declares the two sides of the login screen as interfaces: the view hands over the typed mobile,
 * code and time, shows toasts, remaining-time ticks and button text and enablement, and can close;
 * the presenter, bound to that view through MvpPresenter, takes requests for a verification code,
 * a login and the protocol.
 */
package com.ralsario.jz.ayi.contract.main;

import android.content.Context;
import android.text.TextWatcher;

import com.ralsario.jz.ayi.base.mvp.MvpPresenter;
import com.ralsario.jz.ayi.base.mvp.MvpView;

public class LoginContract {
    public interface LoginView extends MvpView {

        void showToast(String toast);

        void close();

        Context getContext();

        void tickTime(int remainTime);

        String getMobile();

        String getCode();

        int getTime();

        void setCodeBtnText(String msg);

        void setCodeBtnEnable(boolean ifEnable);

        void setLoginBtnText(String msg);

        void setLoginBtnEnable(boolean ifEnable);

        void addTextChangedListener(TextWatcher textWatcher);

        void setCode(String code);
    }

    public interface LoginPresenter extends MvpPresenter<LoginView> {
        void getVerificationCode();

        void startLogin();

        void toProtocol();
    }
}
