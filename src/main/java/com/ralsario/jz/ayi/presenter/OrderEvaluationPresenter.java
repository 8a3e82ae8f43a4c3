/*
 * Loads the evaluation details for one order, using parameters supplied by the caller, and reports
 * the outcome to the view given at construction. Every delivery is gated on isViewAttached() from
 * the base presenter, so results are dropped once no view is attached.
 */
package com.ralsario.jz.ayi.presenter;

import android.content.Context;

import com.ralsario.jz.ayi.base.mvp.MvpBasePresenter;
import com.ralsario.jz.ayi.bean.OrderEvaluationBean;
import com.ralsario.jz.ayi.presenter.ipresenter.IOrderEvaluationPresenter;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.myretrofitlib.http.HttpMethod;
import com.ralsario.myretrofitlib.progress.OnNextListener;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderEvaluationPresenter extends MvpBasePresenter<IOrderEvaluationPresenter.OrderEvaluationView> implements IOrderEvaluationPresenter.OrderEvaluatPresenter{

    private IOrderEvaluationPresenter.OrderEvaluationView mView;

    public OrderEvaluationPresenter(IOrderEvaluationPresenter.OrderEvaluationView mView) {
        this.mView = mView;
    }

    @Override
    public void getInitOrderEvaData(HashMap<String, String> param, final Context context) {
        // The caller builds the full parameter map; nothing is added here.
        HttpMethod.getInstance().getStringResponse("https://app.example/user/order/evaluate/info", param, new OnNextListener<String>() {
            @Override
            public void onNext(String body) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // Code 0 parses data into OrderEvaluationBean. Any other code shows codeMsg in
                    // an alert and also passes it to onError.
                    if (jsonObject.getInt("code") == 0) {
                        OrderEvaluationBean orderEvaluationBean = new Gson().fromJson(jsonObject.getJSONObject("data").toString(), OrderEvaluationBean.class);
                        if (isViewAttached()) {
                            mView.onSucceed(orderEvaluationBean);
                        }
                    } else {
                        if (isViewAttached()) {
                            MyHelp.ShowAlertMsg(context, jsonObject.getString("codeMsg"));
                            mView.onError(jsonObject.getString("codeMsg"));
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body reaches the view as onError with the parser's message, the
                    // same callback used for server and network failures.
                    e.printStackTrace();
                    if (isViewAttached()) {
                        mView.onError(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                if (isViewAttached()) {
                    mView.onError(errorMsg);
                }
            }
        });

    }
}
