/*
 * Displays the user's message list in a vertical RecyclerView backed by MessageListAdapter, with
 * loading and refreshing delegated to the presenter made in initPresenter. Each onResume asks the
 * presenter to load, or shows a no-network view whose retry loads once the network is back. The
 * presenter answers through showList, which installs a new adapter, or refreshList, which applies
 * a DiffUtil change set to that adapter. A RefreshMessageListBean posted on RxBus makes the
 * presenter refresh; that subscription is held in compositeDisposable and cleared in onDestroy.
 */
package com.ralsario.jz.ayi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.adapter.MessageListAdapter;
import com.ralsario.jz.ayi.base.mvp.MvpActivity;
import com.ralsario.jz.ayi.bean.MessageListBean;
import com.ralsario.jz.ayi.bean.RefreshMessageListBean;
import com.ralsario.jz.ayi.presenter.MessageListPresent;
import com.ralsario.jz.ayi.presenter.ipresenter.IMessageListPresent;
import com.ralsario.jz.ayi.utils.DiffCallBack;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.jz.ayi.utils.RxBus;
import com.ralsario.jz.ayi.views.CommonErrorView;
import com.ralsario.jz.ayi.views.CommonTitleView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MessageListActivity extends MvpActivity<IMessageListPresent.IMessageListView, IMessageListPresent> implements IMessageListPresent.IMessageListView {

    @BindView(R.id.title_view)
    CommonTitleView mTitleView;
    @BindView(R.id.message_list)
    RecyclerView mMessageList;
    @BindView(R.id.ui_error_view)
    View errorView;
    /**
     * Last list handed to the adapter; showList and refreshList both replace it.
     */
    List<MessageListBean.DataEntity> mDatas;
    private MessageListAdapter messageListAdapter;
    private CompositeDisposable compositeDisposable;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initView() {
        // Fills the @BindView fields, so it must come before initViewAndEvent, which uses
        // mTitleView and mMessageList.
        ButterKnife.bind(this);
        initViewAndEvent();

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in initData means the list is fetched again every time the
        // screen comes back to the foreground.
        if (!MyHelp.isNetworkAvailable(mContext)) {
            showNoNetworkView(errorView, new CommonErrorView.onRefreshClickListener() {
                @Override
                public void onRefreshClickSuccess() {
                    // While still offline the error view stays and nothing is requested.
                    if (MyHelp.isNetworkAvailable(mContext)) {
                        hideError();
                        getPresenter().loadData();
                    }
                }
            });
        } else {
            getPresenter().loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear() disposes the RxBus subscription but keeps the container usable. This class
        // subscribes only in initViewAndEvent, so the subscription is released only when the
        // screen is destroyed.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }

    private void initViewAndEvent() {
        mTitleView.setTitleStr(getResources().getString(R.string.title_message_list));
        mTitleView.setLeftButtonDrawable(R.drawable.new_back);
        mTitleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });
        mMessageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        // Created before subscribing because onSubscribe adds the subscription's disposable to it.
        compositeDisposable = new CompositeDisposable();
        // Bus events are delivered on the main thread, so refreshData is called there.
        RxBus.getInstance().toObservable(RefreshMessageListBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RefreshMessageListBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull RefreshMessageListBean refreshMessageListBean) {
                        getPresenter().refreshData();
                    }

                    // Errors are ignored; by the RxJava contract no events arrive after onError,
                    // so later refresh posts would not be received.
                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void goLogin() {
        startActivity(new Intent(this, LoginNewActivity.class));
    }

    @Override
    public void showList(List<MessageListBean.DataEntity> datas) {
        // Each full load builds a new adapter instead of updating the old one; refreshList then
        // works on this adapter.
        mDatas = datas;
        messageListAdapter = new MessageListAdapter(this, mDatas);
        mMessageList.setAdapter(messageListAdapter);
    }

    @Override
    public void refreshList(List<MessageListBean.DataEntity> datas) {
        // refreshList relies on showList having already created messageListAdapter. The diff
        // compares the adapter's current list with the new one through DiffCallBack, and
        // detectMoves true lets reordered items be reported as moves.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffCallBack(messageListAdapter.getMessageList(),
                datas), true);
        result.dispatchUpdatesTo(messageListAdapter);
        mDatas = datas;
        // Keeps the adapter's list and mDatas pointing at the same list object.
        messageListAdapter.setMessageList(mDatas);
    }


    @Override
    public void stateError() {
        super.stateError();
        // The error view is shown only when it is bound; its retry behaves like the one in
        // onResume.
        if (errorView != null) {
            showNoNetworkView(errorView, new CommonErrorView.onRefreshClickListener() {
                @Override
                public void onRefreshClickSuccess() {
                    if (MyHelp.isNetworkAvailable(mContext)) {
                        hideError();
                        getPresenter().loadData();
                    }
                }
            });
        }
    }

    @android.support.annotation.NonNull
    @Override
    public IMessageListPresent initPresenter() {
        return new MessageListPresent(this);
    }

}
