/*
 * Loads a job description for a service id and later opens the sign-up page it names. loadData
 * sends the view's service id. A reply with code 0 has its data object turned into a
 * WorkDetailBean by Gson, which goes to the view, and the bean's applyUrl is kept. startSign then
 * opens GoBusinessActivity with that URL, so it belongs after a successful load.
 */
package com.ralsario.jz.ayi.presenter;

import android.os.Bundle;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.activity.GoBusinessActivity;
import com.ralsario.jz.ayi.base.mvp.MvpBasePresenter;
import com.ralsario.jz.ayi.bean.WorkDetailBean;
import com.ralsario.jz.ayi.presenter.ipresenter.IWorkDetailPresenter;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.jz.ayi.utils.UserIdentity;
import com.ralsario.myretrofitlib.http.HttpMethod;
import com.ralsario.myretrofitlib.progress.OnNextListener;
import com.google.gson.Gson;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkDetailPresenter extends MvpBasePresenter<IWorkDetailPresenter.IWorkDetailView> implements IWorkDetailPresenter {
    /**
     * Apply URL from the last successful load; it stays null until then, and a later failed load
     * does not clear it.
     */
    private String signUrl;
    /**
     * View given in the constructor and called directly in place of the base class's getView().
     */
    private IWorkDetailPresenter.IWorkDetailView mView;

    public WorkDetailPresenter(IWorkDetailPresenter.IWorkDetailView mView) {
        this.mView = mView;
    }

    @Override
    public void loadData() {
        if (MyHelp.isNetworkAvailable(mView.getContext())) {
            HttpMethod.getInstance().getStringResponse("https://service.example/pass/user/service/job/description", getParams(), new OnNextListener<String>() {
                @Override
                public void onNext(String s) {
                    try {
                        JSONObject jo=new JSONObject(s);
                        // On a non-zero code the server's codeMsg is shown in an alert, and
                        // signUrl is not changed.
                        if (jo.getInt("code") == 0) {
                            Gson gson=new Gson();
                            WorkDetailBean bean = gson.fromJson(jo.getJSONObject("data").toString(), WorkDetailBean.class);
                            mView.onSelectSucceed(bean);
                            // Set after the view callback, so if onSelectSucceed throws, the URL
                            // is not stored.
                            signUrl = bean.applyUrl;
                        } else {
                            MyHelp.ShowAlertMsg(mView.getContext(), jo.getString("codeMsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e, String errorMsg) {
                    // A timeout also puts the view into its error state; every error, timeout or
                    // not, reaches onSelectError with the message.
                    if (e instanceof SocketTimeoutException) {//判断超时异常
                        mView.stateError();
                    }
                    mView.onSelectError(errorMsg);
                }
            });
        } else {
            // Offline, no request is made and only the no-network toast appears.
            mView.showToast(mView.getContext().getResources().getString(R.string.no_network));
        }
    }

    private HashMap<String, String> getParams() {
        HashMap<String, String> params=new HashMap<String, String>();
        params.put("serviceId", mView.getServiceId());
        return params;
    }

    @Override
    public void startSign() {
        Bundle bundle = new Bundle();
        bundle.putString("url", signUrl);
        bundle.putInt("titleVisible", 1);
        bundle.putString("from", mView.getServiceId());
        // Only a service id equal to the YUESAO constant, compared as text, gets a title extra;
        // other services open with no title.
        if (mView.getServiceId().equals(String.valueOf(UserIdentity.getInstance(mView.getContext()).YUESAO))) {
            bundle.putString("title", mView.getContext().getResources().getString(R.string.text_join_yuesao));
        }
        MyHelp.setIntent(mView.getContext(), GoBusinessActivity.class, bundle);
    }
}
