/*
 * Pairs an advice screen with a presenter that reads the entered text from the view and can close
 * the page when it is done.
 */
package com.ralsario.jz.ayi.presenter.ipresenter;

import com.ralsario.jz.ayi.base.mvp.MvpPresenter;
import com.ralsario.jz.ayi.base.mvp.MvpView;

public interface IAdvicePresenter extends MvpPresenter<IAdvicePresenter.IAdviceView> {
    interface IAdviceView extends MvpView {
        String getAdviceContent();
        void finishPage();
    }
    void submitAdviceContent();
}
