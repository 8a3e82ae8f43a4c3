/*
 * Profile screen contract. The presenter loads the user's detail info, passes a MineInfoBean to
 * onMineInfoSunceed, and can hide the view's progress bar.
 */
package com.ralsario.jz.ayi.presenter.ipresenter;

import com.ralsario.jz.ayi.base.mvp.MvpPresenter;
import com.ralsario.jz.ayi.base.mvp.MvpView;
import com.ralsario.jz.ayi.bean.MineInfoBean;

public interface IMinePresenter extends MvpPresenter<IMinePresenter.IMineView> {
    void getUserDetailInfo();

    interface IMineView extends MvpView{
        void onMineInfoSunceed(MineInfoBean mineInfo);
        void setProgressBarGone();
    }
}
