/*
 * Loads one order's details for the grab-order detail screen. getOrderDetailInfo does nothing
 * unless a view is attached. It sends the order id with the logged-in user's mobile and id. Both
 * callbacks hide the progress bar first, then either deliver a NannyOrderBean parsed with Gson,
 * show the server's codeMsg, or put the view in its error state.
 */
package com.ralsario.jz.ayi.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ralsario.jz.ayi.base.mvp.MvpBasePresenter;
import com.ralsario.jz.ayi.bean.NannyOrderBean;
import com.ralsario.jz.ayi.db.AYiDBDao;
import com.ralsario.jz.ayi.presenter.ipresenter.IGrabOrderDetailPresenter;
import com.ralsario.myretrofitlib.http.HttpMethod;
import com.ralsario.myretrofitlib.progress.OnNextListener;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GrabOrderDetailPresenter extends MvpBasePresenter<IGrabOrderDetailPresenter.IGrabOrderDetailView> implements IGrabOrderDetailPresenter {

    private static final String TAG = "GrabOrderDetailPresenter";
    private Context mContext;

    public GrabOrderDetailPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void getOrderDetailInfo(String orderId) {

        if (getView() != null) {

            HashMap<String,String> params = new HashMap<>();
            params.put("orderid",orderId);
            // The mobile and the sid both come from the login record in the local database, which
            // is queried once for each value.
            params.put("mobile",AYiDBDao.getInstance(mContext).queryIsLogin().getMobile());
            params.put("sid",""+AYiDBDao.getInstance(mContext).queryIsLogin().getCustomId());

            HttpMethod.getInstance().getStringResponse("https://orders.example/api/worker/order/detail", params, new OnNextListener<String>() {
                @SuppressLint("LongLogTag")
                @Override
                public void onNext(String s) {

                    getView().setProgressBarGone();

                    try {
                        JSONObject obj = new JSONObject(s);
                        if (obj.getInt("code") == 0) {
                            // Gson maps the data value onto NannyOrderBean. A null result delivers
                            // nothing, and only the hidden progress bar is left.
                            NannyOrderBean nannyOrderBean = new Gson().fromJson(obj.getString("data"),NannyOrderBean.class);
                            if (nannyOrderBean != null) {
                                getView().onOrderDetailInfoSucceed(nannyOrderBean);
                            }
                        } else {
                            getView().showMsg(obj.getString("codeMsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Reply text that is not JSON, or that lacks code, data or codeMsg, ends
                        // here.
                        getView().stateError();
                    }

                }

                @Override
                public void onError(Throwable e, String s) {

                    getView().setProgressBarGone();

                    // A transport failure gives the same error state as a malformed reply, and the
                    // message s is not used.
                    getView().stateError();
                }
            });
        }
    }
}
