/*
 * Loads and refreshes the message-center list for the logged-in user. The JSON body is mapped with
 * Gson into MessageListBean, and its data goes to the view. loadData and refreshData send the same
 * request built by getParam; they differ only in which view method receives the list and in how
 * failures are handled.
 */
package com.ralsario.jz.ayi.presenter;

import android.content.Context;

import com.ralsario.jz.ayi.base.mvp.MvpBasePresenter;
import com.ralsario.jz.ayi.bean.MessageListBean;
import com.ralsario.jz.ayi.db.AYiDBDao;
import com.ralsario.jz.ayi.presenter.ipresenter.IMessageListPresent;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.myretrofitlib.http.HttpMethod;
import com.ralsario.myretrofitlib.progress.OnNextListener;
import com.google.gson.Gson;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

public class MessageListPresent extends MvpBasePresenter<IMessageListPresent.IMessageListView> implements IMessageListPresent {

    private Context mContext;

    public MessageListPresent(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void loadData() {
        // Without a logged-in record the view is sent to login, which also keeps getParam from
        // reading a missing record.
        if (AYiDBDao.getInstance(mContext).queryIsLogin() == null) {
            getView().goLogin();
            return;
        }
        HttpMethod.getInstance().getStringResponse("https://message.example/app/yuesao/messagecenter/index", getParam(), new OnNextListener<String>() {
            @Override
            public void onNext(String body) {
                try {
                    Gson gson = new Gson();
                    MessageListBean messageBean = gson.fromJson(body, MessageListBean.class);
                    // Code 0 fills the list; any other code shows a fixed toast, and parse
                    // failures are only logged.
                    if (messageBean.getCode() == 0) {
                        getView().showList(messageBean.getData());
                    } else {
                        MyHelp.toastForShort(mContext, "消息错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                // Only timeouts switch the view to its error state; other failures leave it as it
                // is.
                if(e instanceof SocketTimeoutException){
                    getView().stateError();
                }
            }
        });
    }

    @Override
    public void refreshData() {
        // There is no login check here, so a logged-in record must exist before this is called;
        // errors are ignored entirely.
        HttpMethod.getInstance().getStringResponse("https://message.example/app/yuesao/messagecenter/index", getParam(), new OnNextListener<String>() {
            @Override
            public void onNext(String body) {
                try {
                    Gson gson = new Gson();
                    MessageListBean messageBean = gson.fromJson(body, MessageListBean.class);
                    if (messageBean.getCode() == 0) {
                        getView().refreshList(messageBean.getData());
                    } else {
                        MyHelp.toastForShort(mContext, "消息错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e, String errorMsg) {

            }
        });
    }

    /**
     * 获取请求参数
     */
    private Map<String, String> getParam() {
        // The user id sent is the logged-in record's customId.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("userId", String.valueOf(AYiDBDao.getInstance(mContext).queryIsLogin().getCustomId()));
        return paramMap;
    }
}
