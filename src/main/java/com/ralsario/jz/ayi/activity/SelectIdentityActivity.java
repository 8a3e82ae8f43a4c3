/*
 * Shows the services the user can enter as. initData sets up the RecyclerView and adapter, then
 * getData checks the network and asks the presenter for the list, sending the login mobile. The
 * presenter answers through onSelectSucceed, onSelectError or onUnauthorizedError. Without a
 * network, the error view offers a retry that reloads once the network is back. The static
 * instance is set in onCreate and cleared in onDestroy.
 */
package com.ralsario.jz.ayi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.adapter.SelectIdentityAdapter;
import com.ralsario.jz.ayi.base.mvp.MvpActivity;
import com.ralsario.jz.ayi.bean.ServiceInfoBean;
import com.ralsario.jz.ayi.contract.main.SelectIdentityContract;
import com.ralsario.jz.ayi.db.AYiDBDao;
import com.ralsario.jz.ayi.presenterImpl.SelectPresenterImpl;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.jz.ayi.utils.SpaceItemDecoration;
import com.ralsario.jz.ayi.views.CommonErrorView;
import com.ralsario.jz.ayi.views.CommonTitleView;

import java.util.HashMap;

/**
 * 选择身份: lists the services the user may enter as (pass/user/service/info); tapping one is
 * handled by SelectIdentityAdapter.
 */
public class SelectIdentityActivity
        extends MvpActivity<SelectIdentityContract.SelectView, SelectIdentityContract.SelectPresenter>
        implements SelectIdentityContract.SelectView {

    /**
     * The live instance, so GoBusinessActivity can close it; null once destroyed.
     */
    public static SelectIdentityActivity instance;

    /**
     * Created in initData and refilled with a new list on each successful load.
     */
    private SelectIdentityAdapter selectAdapter;
    /**
     * Container that showNoNetworkView fills when loading cannot start.
     */
    private View errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned after super.onCreate returns, so code that runs inside super.onCreate still
        // sees the previous value.
        instance = this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_identity;
    }

    @Override
    protected void initView() {
        CommonTitleView titleView = obtainView(R.id.title_view);
        titleView.setTitleStrId(R.string.title_select_identity);
        errorView = obtainView(R.id.ui_error_view);
    }

    @Override
    protected void initData() {
        RecyclerView recyclerView = obtainView(R.id.recycler_select_identity);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(2));
        // The adapter casts its context to this activity.
        selectAdapter = new SelectIdentityAdapter(this);
        recyclerView.setAdapter(selectAdapter);
        getData();
    }

    private void getData() {
        // When offline, no request is sent; the error view with its retry takes over.
        if (!MyHelp.isNetworkAvailable(mContext)) {
            stateError();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Sends "0" as the mobile when no login row exists, so the parameter is never missing.
        params.put("mobile",
                AYiDBDao.getInstance(mContext).queryIsLogin() != null
                        ? AYiDBDao.getInstance(mContext).queryIsLogin().getMobile() : "0");
        mPresenter.getInitSelectData(params, mContext);
    }

    @Override
    public void stateError() {
        super.stateError();
        // The retry checks the network again: when online it hides the error and reloads; when
        // offline it only shows a short toast and keeps the error view.
        showNoNetworkView(errorView, new CommonErrorView.onRefreshClickListener() {
            @Override
            public void onRefreshClickSuccess() {
                if (MyHelp.isNetworkAvailable(mContext)) {
                    hideError();
                    getData();
                } else {
                    MyHelp.toastForShort(mContext, mContext.getResources().getString(R.string.network_loss));
                }
            }
        });
    }

    @Override
    public void onSelectSucceed(ServiceInfoBean bean) {
        // The reply's list replaces the adapter's list and every row redraws; a reply without a
        // list hands null to the adapter.
        selectAdapter.setBeanList(bean.getServiceInfoDtos());
        selectAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectError(String errorMsg) {
        // A failed request shows the message in an alert and leaves the list as it was.
        MyHelp.ShowAlertMsg(mContext, errorMsg);
    }

    /**
     * The presenter has shown the message already; the user logs in again.
     */
    @Override
    public void onUnauthorizedError(String errorMsg) {
        // Sends the user to login and closes this screen so it is not left in the back stack
        // behind the login page.
        MyHelp.dealonUnauthorizedToLogin(mContext);
        finish();
    }

    @NonNull
    @Override
    public SelectIdentityContract.SelectPresenter initPresenter() {
        return new SelectPresenterImpl(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static field only if it still points here; a newer instance created before
        // this one is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }

    public static void invoke(Activity activity) {
        activity.startActivity(new Intent(activity, SelectIdentityActivity.class));
    }

    /**
     * The flag is added to the intent's flags; for example, FLAG_ACTIVITY_NEW_TASK |
     * FLAG_ACTIVITY_CLEAR_TASK starts this screen in a fresh task.
     */
    public static void invoke(Activity activity, int flag) {
        Intent intent = new Intent(activity, SelectIdentityActivity.class);
        intent.addFlags(flag);
        activity.startActivity(intent);
    }
}
