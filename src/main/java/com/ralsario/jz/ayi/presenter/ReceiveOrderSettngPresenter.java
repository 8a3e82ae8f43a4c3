/*
 * Reads and saves the order-receiving settings of the logged-in user. Both requests add that
 * user's customId from AYiDBDao, treat code 0 as success and otherwise show the server's codeMsg.
 * Each checks that a view is attached before sending and again when the response arrives. A
 * successful save shows a confirmation and closes the page.
 */
package com.ralsario.jz.ayi.presenter;

import android.content.Context;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.base.mvp.MvpBasePresenter;
import com.ralsario.jz.ayi.bean.ReceiveOrderSettingBean;
import com.ralsario.jz.ayi.db.AYiDBDao;
import com.ralsario.jz.ayi.presenter.ipresenter.IReceiveOrderSettingPresenter;
import com.ralsario.myretrofitlib.http.HttpMethod;
import com.ralsario.myretrofitlib.progress.OnNextListener;
import com.google.gson.Gson;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveOrderSettngPresenter extends MvpBasePresenter<IReceiveOrderSettingPresenter.IReceiveOrderSettingView> implements IReceiveOrderSettingPresenter {
    private final String TAG = getClass().getSimpleName();

    private Context mContext;

    public ReceiveOrderSettngPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void getSettingInfo() {
        if (getView() == null) {
            return;
        }

        HashMap<String, String> hashMap = new HashMap<>();
        // Requires a logged-in record; customId is sent as text.
        hashMap.put("customId", AYiDBDao.getInstance(mContext).queryIsLogin().getCustomId() + "");

        HttpMethod.getInstance().getStringResponse("https://house.example/houseapp/order/receiving/config/info", hashMap, new OnNextListener<String>() {
            @Override
            public void onNext(String result) {
                if (getView() == null) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 0) {
                        // data is read as a string and mapped with Gson; a null result is not
                        // passed on.
                        ReceiveOrderSettingBean settingBean = new Gson().fromJson(jsonObject.getString("data"), ReceiveOrderSettingBean.class);
                        if (settingBean != null) {
                            getView().getSettingInfoSuceed(settingBean);
                        }
                    } else {
                        getView().showMsg(jsonObject.getString("codeMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures of the read are silent and leave the view as it was.
            @Override
            public void onError(Throwable e, String errorMsg) {
            }
        });
    }

    @Override
    public void updateSetting(HashMap<String, String> hashMap) {
        // customId is added to the caller's map before the view check, so the map is changed even
        // when no request is sent.
        hashMap.put("customId", AYiDBDao.getInstance(mContext).queryIsLogin().getCustomId() + "");

        if (getView() == null) {
            return;
        }

        HttpMethod.getInstance().getStringResponse("https://house.example/houseapp/order/receiving/config/set", hashMap, new OnNextListener<String>() {
            @Override
            public void onNext(String result) {
                if (getView() == null) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 0) {
                        getView().showMsg(mContext.getResources().getString(R.string.receive_order_succeed));
                        // On success the confirmation is shown before finishPage, while the view
                        // is still attached.
                        getView().finishPage();
                    } else {
                        getView().showMsg(jsonObject.getString("codeMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                if (getView() == null) {
                    return;
                }

                // Unlike the read, save failures are reported: timeouts as slow network, anything
                // else as network loss.
                if (e instanceof SocketTimeoutException) {
                    getView().showMsg(mContext.getResources().getString(R.string.network_slow));
                } else {
                    getView().showMsg(mContext.getResources().getString(R.string.network_loss));
                }
            }
        });
    }
}
