package com.ralsario.jz.ayi.presenter;

import android.content.Context;

import com.ralsario.jz.ayi.base.mvp.MvpPresenter;
import com.ralsario.jz.ayi.base.mvp.MvpView;
import com.ralsario.jz.ayi.bean.ServiceInfoBean;

import java.util.HashMap;

/**
 * Holds the MVP contract for identity selection: the view is told of a loaded ServiceInfoBean or
 * of an error message, and the presenter loads selection data from request parameters and a
 * Context.
 */
public class IChangeIdentityPresenter {

    public interface SelectView extends MvpView {

        void onSelectSucceed(ServiceInfoBean serviceInfoBean);

        void onSelectError(String msg);
    }

    public interface SelectPresenter extends MvpPresenter<IChangeIdentityPresenter.SelectView> {

        void getInitSelectData(HashMap<String,String> params,Context mContext);


    }

}
