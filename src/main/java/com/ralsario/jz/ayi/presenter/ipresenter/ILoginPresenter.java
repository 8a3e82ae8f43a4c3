/*
 * Contract for the first login step. The view gives the presenter its mobile text, a
 * CountDownTimer and an icon's selected state. The presenter enables the next button, handles
 * toProtocol with a numeric protocol, and can rewrite the input through setEditText.
 */
package com.ralsario.jz.ayi.presenter.ipresenter;

import android.content.Context;
import android.text.TextWatcher;

import com.ralsario.jz.ayi.base.mvp.MvpPresenter;
import com.ralsario.jz.ayi.base.mvp.MvpView;
import com.ralsario.jz.ayi.utils.CountDownTimer;

public interface ILoginPresenter extends MvpPresenter<ILoginPresenter.ILoginView> {

    void setNextBtn();

    void toProtocol(int protocol);

    interface ILoginView extends MvpView {

        Context getContext();

        String getMobile();

        void setNextBtnEnable(boolean enable);

        CountDownTimer getTimer();

        void startTimer();

        void setEditText(StringBuilder sb, int position);

        boolean getIconSelected();

        void setIconSelected(boolean selected);

        void addTextChangedListener(TextWatcher textWatcher);

        void showToast(String msg);

        void close();

    }

}
