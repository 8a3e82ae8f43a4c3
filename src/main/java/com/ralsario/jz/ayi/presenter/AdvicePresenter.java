/*
 * Presenter for the feedback screen that sends the text typed in the view to the ops save
 * endpoint. submitAdviceContent checks connectivity, then the attached view, then non-empty
 * content, and only then sends the parameters built by getParams. The reply's code field decides
 * between a success message that also closes the page and a failure message. The context given at
 * construction supplies string resources, the connectivity check and the login record lookup.
 */
package com.ralsario.jz.ayi.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.base.mvp.MvpBasePresenter;
import com.ralsario.jz.ayi.db.AYiDBDao;
import com.ralsario.jz.ayi.presenter.ipresenter.IAdvicePresenter;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.myretrofitlib.http.HttpMethod;
import com.ralsario.myretrofitlib.progress.OnNextListener;

import java.util.HashMap;

import org.json.JSONObject;

public class AdvicePresenter extends MvpBasePresenter<IAdvicePresenter.IAdviceView> implements IAdvicePresenter {

    private Context mContext;

    public AdvicePresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void submitAdviceContent() {

        if (MyHelp.isNetworkAvailable(mContext)) {
            if (getView() != null) {
                // Empty or null content shows the hint, and nothing is sent.
                if (TextUtils.isEmpty(getView().getAdviceContent())) {
                    getView().showMsg(mContext.getResources().getString(R.string.advice_hint_toast));
                } else {
                    HttpMethod.getInstance().getStringResponse("https://ops.example/api/problem/save_operation", getParams(), new OnNextListener<String>() {
                        @Override
                        public void onNext(String s) {
                            try {
                                JSONObject obj = new JSONObject(s);
                                // Only code 0 counts as success. Any other code, a missing code
                                // field or text that is not JSON ends in the failure message.
                                if (obj.getInt("code") == 0) {
                                    getView().showMsg(mContext.getResources().getString(R.string.advice_submit_success));
                                    getView().finishPage();
                                } else {
                                    getView().showMsg(mContext.getResources().getString(R.string.advice_submit_failed));
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                if (getView() != null) {
                                    getView().showMsg(mContext.getResources().getString(R.string.advice_submit_failed));
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e, String s) {
                            // The message string supplied by the HTTP layer is shown as it is.
                            getView().showMsg(s);
                        }
                    });
                }
            }
        } else {
            getView().showMsg(mContext.getResources().getString(R.string.no_network));
        }
    }

    private HashMap<String,String> getParams() {
        HashMap<String,String> params = new HashMap<String,String>();
        // Both ids come from the record returned by queryIsLogin and are turned into strings by
        // joining them to "".
        params.put("sid", "" + AYiDBDao.getInstance(mContext).queryIsLogin().getCustomId());
        params.put("serviceId", "" + AYiDBDao.getInstance(mContext).queryIsLogin().getServiceId());
        params.put("content", getView().getAdviceContent());
        return params;
    }

}
