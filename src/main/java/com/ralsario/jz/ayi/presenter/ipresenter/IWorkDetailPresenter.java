/*
 * Work detail contract. The presenter loads data and handles startSign. The view supplies the
 * service id and a Context, and receives either a WorkDetailBean or an error message, along with
 * toast and close calls.
 */
package com.ralsario.jz.ayi.presenter.ipresenter;

import android.content.Context;

import com.ralsario.jz.ayi.base.mvp.MvpPresenter;
import com.ralsario.jz.ayi.base.mvp.MvpView;
import com.ralsario.jz.ayi.bean.WorkDetailBean;

public interface IWorkDetailPresenter extends MvpPresenter<IWorkDetailPresenter.IWorkDetailView> {

    void loadData();

    void startSign();

    interface IWorkDetailView extends MvpView {

        void onSelectSucceed(WorkDetailBean workDetailBean);

        void  onSelectError(String msg);

        void close();

        Context getContext();

        String getServiceId();

        void showToast(String msg);

    }
}
