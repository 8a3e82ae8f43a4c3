/*
 * Identity switcher: lists the service identities passed in the "serInfo" intent extra and lets
 * the user pick one. Tapping the identity already held only shows a toast; tapping another asks
 * the provider from ProviderHelper to send the switch request with that service id, closes the
 * screen with a fade and reports a click event. The network is checked before loading, and both
 * the startup check and stateError show a no-network view whose refresh calls getData once
 * connectivity is back.
 */
package com.ralsario.jz.ayi.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.adapter.ChangeIdentityAdapter;
import com.ralsario.jz.ayi.base.mvp.MvpActivity;
import com.ralsario.jz.ayi.bean.ServiceInfoBean;
import com.ralsario.jz.ayi.bean.ServiceInfoDto;
import com.ralsario.jz.ayi.db.AYiDBDao;
import com.ralsario.jz.ayi.presenter.ChangeIdentityPresenter;
import com.ralsario.jz.ayi.presenter.IChangeIdentityPresenter;
import com.ralsario.jz.ayi.replugin.provider.LogParamsProvider;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.jz.ayi.utils.MyMapUtils;
import com.ralsario.jz.ayi.utils.SpaceItemDecoration;
import com.ralsario.jz.ayi.utils.UserIdentity;
import com.ralsario.jz.ayi.views.CommonErrorView;
import com.ralsario.jz.ayi.views.CommonTitleView;
import com.ralsario.jz.replugin.ProviderHelper;
import com.ralsario.jz.replugin.iprovider.IMyMethodProvider;
import com.ralsario.jz.replugin.log.LogDataUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 阿姨切换身份
 */
public class ChangeIdentityActivity
        extends MvpActivity<IChangeIdentityPresenter.SelectView, IChangeIdentityPresenter.SelectPresenter>
        implements IChangeIdentityPresenter.SelectView {

    @BindView(R.id.title_view)
    CommonTitleView mTitleView;
    @BindView(R.id.recycler_changeidentity)
    RecyclerView mRecyclerSelect;

    @BindView(R.id.ui_error_view)
    View errorView;

    /**
     * Built in initData and given the list before its item listener is attached.
     */
    private ChangeIdentityAdapter selectAdapter;
    private List<ServiceInfoDto> serviceInfoList = new ArrayList<>();
    /**
     * Set in initView and used by item clicks to send the switch request.
     */
    IMyMethodProvider myMethodProvider;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_identity;
    }

    @Override
    protected void initView() {
        // 标题栏
        mTitleView.setTitleStrId(R.string.title_changeidentity);
        mTitleView.setLeftButtonVisable(true);
        mTitleView.setLeftButtonDrawable(R.drawable.back);
        mTitleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        myMethodProvider = ProviderHelper.instance().getProvider(IMyMethodProvider.class);
    }

    @Override
    protected void initData() {
        // The list arrives as a Serializable written by the two-argument invoke; the unchecked
        // cast assumes it holds ServiceInfoDto items.
        serviceInfoList = (List<ServiceInfoDto>) getIntent().getSerializableExtra("serInfo");
        mRecyclerSelect.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerSelect.addItemDecoration(new SpaceItemDecoration(2));
        selectAdapter = new ChangeIdentityAdapter(mContext, mRecyclerSelect);
        mRecyclerSelect.setAdapter(selectAdapter);
        selectAdapter.setBeanList(serviceInfoList);
        selectAdapter.notifyDataSetChanged();
        selectAdapter.setOnItemClickListener(new ChangeIdentityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, ServiceInfoDto selectData) {
                // The tapped item's service id is compared with the one stored in UserIdentity; a
                // match means there is nothing to switch, so only a toast naming the service is
                // shown.
                if (Integer.valueOf(selectData.getServiceId()) == UserIdentity.getInstance(mContext).getServiceId()) {
                    MyHelp.toastForShort(mContext,
                            String.format(mContext.getResources().getString(R.string.current_inditity_hasselect), selectData.getServiceName()));
                } else {
                    // The provider receives the id as a string; the screen closes right away
                    // without waiting for a result, and the fade pair replaces the default close
                    // animation.
                    myMethodProvider.requestNetWork(String.valueOf(selectData.getServiceId()));
					finish();
					overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
					// Reports the tap with position "identity_check" and the chosen service id
					// added to the extra params for the "my" page.
					LogDataUtil.reportWidgetEvent("click_pers_information",
							LogParamsProvider.getInstance().mapExtraParams("my", "my",
									(new MyMapUtils()).build("position_id", "identity_check")
											.put("change_service_id", "" + selectData.getServiceId())));
                }
            }
        });
        // Offline at start: the error view stays until a refresh tap finds the network; taps while
        // still offline do nothing here.
        if (!MyHelp.isNetworkAvailable(mContext)) {
            showNoNetworkView(errorView, new CommonErrorView.onRefreshClickListener() {
                @Override
                public void onRefreshClickSuccess() {
                    if (MyHelp.isNetworkAvailable(mContext)) {
                        hideError();
                        getData();
                    }
                }
            });
        } else {
            getData();
        }
    }

    @Override
    public void stateError() {
        // After the base handling the same no-network view is shown, but a refresh while still
        // offline gives a network_loss toast instead of doing nothing.
        super.stateError();
        // Skips the error view when the bound field is null.
        if (errorView != null) {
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
    }

    private void getData() {
    }

    private HashMap<String, String> getRequestParams() {
        HashMap<String, String> params = new HashMap<>();
        // Uses the logged-in record's mobile, or "0" when queryIsLogin returns null; the query
        // runs a second time to read the number.
        params.put("mobile",
                AYiDBDao.getInstance(mContext).queryIsLogin() != null
                        ? AYiDBDao.getInstance(mContext).queryIsLogin().getMobile() : "0");
        return params;
    }

    @Override
    public void onSelectSucceed(ServiceInfoBean bean) {
    }

    @Override
    public void onSelectError(String msg) {
        // Errors reported by the presenter are shown as an alert with their message.
        MyHelp.ShowAlertMsg(mContext, msg);
    }

    @NonNull
    @Override
    public IChangeIdentityPresenter.SelectPresenter initPresenter() {
        return new ChangeIdentityPresenter(this);
    }

    /**
     * Passes the list under "serInfo", the key initData reads; the cast requires the list object
     * itself to be serializable, such as an ArrayList.
     */
    public static void invoke(Activity context, List<ServiceInfoDto> list) {
        Intent intent = new Intent(context, ChangeIdentityActivity.class);
        intent.putExtra("serInfo", (Serializable) list);
        context.startActivity(intent);
    }

    /**
     * Starts the screen without the "serInfo" extra.
     */
    public static void invoke(Activity context) {
        Intent intent = new Intent(context, ChangeIdentityActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
