/*
 * Message list contract. loadData and refreshData pair with showList and refreshList on the view,
 * and both carry MessageListBean.DataEntity items. goLogin lets the presenter send the user to log
 * in.
 */
package com.ralsario.jz.ayi.presenter.ipresenter;

import com.ralsario.jz.ayi.base.mvp.MvpPresenter;
import com.ralsario.jz.ayi.base.mvp.MvpView;
import com.ralsario.jz.ayi.bean.MessageListBean;

import java.util.List;

public interface IMessageListPresent extends MvpPresenter<IMessageListPresent.IMessageListView> {
    void loadData();
    void refreshData();

    interface IMessageListView extends MvpView{
        void showList(List<MessageListBean.DataEntity> dataEntity);
        void refreshList(List<MessageListBean.DataEntity> dataEntity);
        void goLogin();
    }
}
