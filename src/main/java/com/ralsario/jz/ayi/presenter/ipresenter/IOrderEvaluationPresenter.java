/*
 * A plain class with no members of its own, holding the presenter and view interfaces for order
 * evaluation as nested types. The presenter loads initial data from a map of string parameters and
 * a Context. The view receives either an OrderEvaluationBean or an error message.
 */
package com.ralsario.jz.ayi.presenter.ipresenter;

import android.content.Context;

import com.ralsario.jz.ayi.base.mvp.MvpPresenter;
import com.ralsario.jz.ayi.base.mvp.MvpView;
import com.ralsario.jz.ayi.bean.OrderEvaluationBean;

import java.util.HashMap;

/**
 * Desc: 订单评论的接口
 */
public class IOrderEvaluationPresenter {

    public interface OrderEvaluatPresenter extends MvpPresenter<OrderEvaluationView> {
        void getInitOrderEvaData(HashMap<String , String> params, Context context);
    }

    public interface OrderEvaluationView extends MvpView {
        void onSucceed(OrderEvaluationBean orderEvaluationBean);
        void onError(String msg);
    }
}
