/*
 * Fetches service info for the identity-selection screen with parameters supplied by the caller,
 * and reports each outcome to the view. A response code of 0 is parsed into a ServiceInfoBean and
 * passed to onSelectSucceed. Any other code shows an alert and is reported as onUnauthorizedError
 * with the same codeMsg text. Unparseable responses and transport failures both end in
 * onSelectError.
 */
package com.ralsario.jz.ayi.presenterImpl;

import android.content.Context;

import com.ralsario.jz.ayi.base.mvp.MvpBasePresenter;
import com.ralsario.jz.ayi.bean.ServiceInfoBean;
import com.ralsario.jz.ayi.contract.main.SelectIdentityContract;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.myretrofitlib.http.HttpMethod;
import com.ralsario.myretrofitlib.progress.OnNextListener;
import com.google.gson.Gson;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *Describe:选择身份界面的presenter处理逻辑
 */

public class SelectPresenterImpl extends MvpBasePresenter<SelectIdentityContract.SelectView> implements SelectIdentityContract.SelectPresenter {

    private SelectIdentityContract.SelectView mView;

    public SelectPresenterImpl(SelectIdentityContract.SelectView mView) {
        this.mView = mView;
    }

    @Override
    public void getInitSelectData(HashMap<String, String> param, final Context mContext) {

        HttpMethod.getInstance().getStringResponse("https://api.example/pass/user/service/info", param, new OnNextListener<String>() {
            @Override
            public void onNext(String response) {

                try{
                    JSONObject obj = new JSONObject(response);
                    if(obj.getInt("code") == 0){
                        //成功
                        Gson gs = new Gson();
                        ServiceInfoBean bean = gs.fromJson(obj.getJSONObject("data").toString(), ServiceInfoBean.class);
                        // The data object is converted by Gson; fields missing from the JSON stay
                        // at their defaults in the bean.
                        mView.onSelectSucceed(bean);
                    }else{
                        MyHelp.ShowAlertMsg(mContext,obj.getString("codeMsg"));
                        // The same codeMsg goes both to the alert dialog and to the view callback.
                        mView.onUnauthorizedError(obj.getString("codeMsg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    mView.onSelectError(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e, String error) {
                // A timeout also triggers stateError, and onSelectError still follows for every
                // failure type.
                if (e instanceof SocketTimeoutException) {//请求超时
                    mView.stateError();
                }

                mView.onSelectError(error);
            }

        });

    }
}
