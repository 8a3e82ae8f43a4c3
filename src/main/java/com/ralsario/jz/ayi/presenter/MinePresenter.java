/*
 * Fetches the seller's profile for the mine screen and hands the Gson-parsed MineInfoBean to the
 * view. The view's progress bar is hidden whichever way the request ends. Parameters come from the
 * logged-in record in AYiDBDao, and an HttpStringFuncl bound to the owning fragment goes along
 * with the request.
 */
package com.ralsario.jz.ayi.presenter;

import android.content.Context;

import com.ralsario.jz.ayi.base.BaseFragment;
import com.ralsario.jz.ayi.base.mvp.MvpBasePresenter;
import com.ralsario.jz.ayi.bean.MineInfoBean;
import com.ralsario.jz.ayi.db.AYiDBDao;
import com.ralsario.jz.ayi.helper.HttpStringFuncl;
import com.ralsario.jz.ayi.presenter.ipresenter.IMinePresenter;
import com.ralsario.myretrofitlib.http.HttpMethod;
import com.ralsario.myretrofitlib.progress.OnNextListener;
import com.google.gson.Gson;

import java.net.SocketTimeoutException;
import java.util.HashMap;

public class MinePresenter extends MvpBasePresenter<IMinePresenter.IMineView> implements IMinePresenter {

    private static final String TAG = "MinePresenter";

    private BaseFragment baseFragment;

    private Context mContext;

    public MinePresenter(Context mContext,BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
        this.mContext = mContext;
    }

    @Override
    public void getUserDetailInfo() {
        // Bound to the fragment given at construction and passed as the request's extra argument.
        HttpStringFuncl mHttpStringFuncl = new HttpStringFuncl();
        mHttpStringFuncl.setCurrentInstance(baseFragment);
        if (getView()==null){
            return;
        }
        HttpMethod.getInstance().getStringResponse("https://app.example/pass/user/seller/info", getUserInfoParams(), new OnNextListener<String>() {
            @Override
            public void onNext(String body) {
                // The view can detach while the request is pending, so each callback checks again
                // before touching it.
                if (getView()==null){
                    return;
                }
                getView().setProgressBarGone();
                try {
                    Gson gson = new Gson();
                    MineInfoBean mineInfoBean = gson.fromJson(body, MineInfoBean.class);
                    // Gson returns null for an empty body, in which case the view gets nothing; no
                    // code field is checked here.
                    if (mineInfoBean!=null) {
                        getView().onMineInfoSunceed(mineInfoBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                if (getView()==null){
                    return;
                }
                getView().setProgressBarGone();
                // Only timeouts reach stateError; other failures just hide the progress bar.
                if (e instanceof SocketTimeoutException){
                    getView().stateError();
                }
            }
        }, mHttpStringFuncl);
    }

    private HashMap<String, String> getUserInfoParams() {
        HashMap<String, String> paramHash = new HashMap<String, String>();
        // Both values read the logged-in record, which must exist.
        paramHash.put("serviceId", "" + AYiDBDao.getInstance(mContext).queryIsLogin().getServiceId());
        paramHash.put("mobile", AYiDBDao.getInstance(mContext).queryIsLogin().getMobile());
        return paramHash;
    }

}
