/*
 * Pairs an order-detail screen with a presenter that loads one order by its ID and hands the
 * resulting NannyOrderBean back to the view, which can also hide its progress bar.
 */
package com.ralsario.jz.ayi.presenter.ipresenter;

import com.ralsario.jz.ayi.base.mvp.MvpPresenter;
import com.ralsario.jz.ayi.base.mvp.MvpView;
import com.ralsario.jz.ayi.bean.NannyOrderBean;

public interface IGrabOrderDetailPresenter extends MvpPresenter<IGrabOrderDetailPresenter.IGrabOrderDetailView>{
    void getOrderDetailInfo(String orderID);

    interface IGrabOrderDetailView extends MvpView{
        void onOrderDetailInfoSucceed(NannyOrderBean orderBean);

        void setProgressBarGone();
    }
}
