/*
 * Pairs a selection view with its presenter: getInitSelectData takes request parameters and a
 * Context, and the view offers three outcomes to report back, a ServiceInfoBean on success, a
 * plain error message, or an unauthorized error message.
 */
package com.ralsario.jz.ayi.contract.main;

import android.content.Context;

import com.ralsario.jz.ayi.base.mvp.MvpPresenter;
import com.ralsario.jz.ayi.base.mvp.MvpView;
import com.ralsario.jz.ayi.bean.ServiceInfoBean;

import java.util.HashMap;

public class SelectIdentityContract {
    public interface SelectView extends MvpView{

        void onSelectSucceed(ServiceInfoBean serviceInfoBean);

        void onSelectError(String errorMsg);

        void onUnauthorizedError(String errorMsg);
    }

    public interface SelectPresenter extends MvpPresenter<SelectView>{

        void getInitSelectData(HashMap<String,String> params,Context context);

    }
}
