/*
 * Presenter for the identity-selection contract that keeps the view passed to its constructor in
 * its own field, apart from the view held by the base presenter.
 */
package com.ralsario.jz.ayi.presenter;

import android.content.Context;

import com.ralsario.jz.ayi.base.mvp.MvpBasePresenter;

import java.util.HashMap;

public class ChangeIdentityPresenter extends MvpBasePresenter<IChangeIdentityPresenter.SelectView> implements IChangeIdentityPresenter.SelectPresenter {

    private IChangeIdentityPresenter.SelectView mView;

    public ChangeIdentityPresenter(IChangeIdentityPresenter.SelectView mView) {
        this.mView = mView;
    }

    @Override
    public void getInitSelectData(HashMap<String, String> params, Context mContext) {
    }
}
