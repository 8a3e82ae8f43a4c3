/*
 * Contract for order-receiving settings. The presenter reads the current settings into a
 * ReceiveOrderSettingBean for the view, and updateSetting takes changes as a string map. The view
 * exposes finishPage to close itself.
 */
package com.ralsario.jz.ayi.presenter.ipresenter;

import com.ralsario.jz.ayi.base.mvp.MvpPresenter;
import com.ralsario.jz.ayi.base.mvp.MvpView;
import com.ralsario.jz.ayi.bean.ReceiveOrderSettingBean;

import java.util.HashMap;

public interface IReceiveOrderSettingPresenter extends MvpPresenter<IReceiveOrderSettingPresenter.IReceiveOrderSettingView> {
    void getSettingInfo();
    void updateSetting(HashMap<String,String> hashMap);

    interface IReceiveOrderSettingView extends MvpView{
        void getSettingInfoSuceed(ReceiveOrderSettingBean settingBean);

        void finishPage();
    }
}
