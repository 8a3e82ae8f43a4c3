/*
 * Contract for the second login step. The view supplies the mobile number and a time value. The
 * presenter resends codes, logs in with the entered code, and sets the code button's enabled state
 * and label. The view also accepts a TextWatcher so the presenter can respond to typing.
 */
package com.ralsario.jz.ayi.presenter.ipresenter;

import android.content.Context;
import android.text.TextWatcher;

import com.ralsario.jz.ayi.base.mvp.MvpPresenter;
import com.ralsario.jz.ayi.base.mvp.MvpView;

public interface ILoginNextPresenter extends MvpPresenter<ILoginNextPresenter.ILoginNextView> {

    void reSendCode();

    void startLogin(String code);

    void destroy();

    interface ILoginNextView extends MvpView {

        void showLoading(String msg);

        void showToast(String msg);

        Context getContext();

        String getMobile();

        int getTime();

        void addTextChangedListener(TextWatcher textWatcher);

        void setCodeBtnEnable(boolean enable);

        void setCodeBtnText(String text);

        void setCodeEnable(boolean enable);

        void tickTime(int time);

        void clearEditText();

        void close();

    }

}
