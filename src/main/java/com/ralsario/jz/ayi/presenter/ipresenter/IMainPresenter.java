/*
 * Presenter for the main screen with three actions taking an Activity or Context: opening a guide
 * by page number, looking up a business URL by id, and a health dialog. IMainView adds nothing to
 * MvpView.
 */
package com.ralsario.jz.ayi.presenter.ipresenter;

import android.app.Activity;
import android.content.Context;

import com.ralsario.jz.ayi.base.mvp.MvpPresenter;
import com.ralsario.jz.ayi.base.mvp.MvpView;

public interface IMainPresenter extends MvpPresenter<IMainPresenter.IMainView> {

    void goGuideActivity(Activity activity, int page);

    void getBusinessUrl(Context context, String id);

    void dialogHealth(Context context);

    interface IMainView extends MvpView {

    }

}
