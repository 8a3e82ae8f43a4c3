/*
 * Shows one job's detail (picture, title, content, time, place and settlement) and lets the user
 * sign up for it. initData styles the title bar, asks the presenter to load the job and wires the
 * listeners. The presenter reads the job id through getServiceId and reports back through
 * onSelectSucceed or onSelectError. The id arrives as the serviceId extra that invoke sets, and a
 * static instance field points at the activity between onCreate and onDestroy.
 */
package com.ralsario.jz.ayi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.base.mvp.MvpActivity;
import com.ralsario.jz.ayi.bean.WorkDetailBean;
import com.ralsario.jz.ayi.presenter.WorkDetailPresenter;
import com.ralsario.jz.ayi.presenter.ipresenter.IWorkDetailPresenter;
import com.ralsario.jz.ayi.replugin.provider.LogParamsProvider;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.jz.ayi.utils.MyMapUtils;
import com.ralsario.jz.ayi.views.CommonTitleView;
import com.ralsario.jz.replugin.log.LogDataUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 工作连接详情页面，里面包括图片、标题、工作内容、时间、地点、结算
 */
@Instrumented
public class WorkDetailActivity extends MvpActivity<IWorkDetailPresenter.IWorkDetailView, IWorkDetailPresenter> implements View.OnClickListener, IWorkDetailPresenter.IWorkDetailView {

    @BindView(R.id.title_view)
    CommonTitleView titleView;
    @BindView(R.id.work_icon)
    ImageView workIcon;
    @BindView(R.id.work_title)
    TextView workTitle;
    @BindView(R.id.txt_work_content)
    TextView workContent;
    @BindView(R.id.txt_work_time)
    TextView workTime;
    @BindView(R.id.txt_work_place)
    TextView workPlace;
    @BindView(R.id.txt_account_settle)
    TextView accountSettle;
    @BindView(R.id.btn_sign)
    Button mBtnSign;



    /**
     * Static handle to the most recently created instance; it is set in onCreate and cleared in
     * any instance's onDestroy.
     */
    public static WorkDetailActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = WorkDetailActivity.this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_detail;
    }

    @Override
    protected void initView() {
    }

    private void initListener(){
        mBtnSign.setOnClickListener(this);
        // The title bar's back button only finishes the activity.
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        titleView.setTitleStr(getResources().getString(R.string.text_work_detail));
        titleView.setTitleBg(R.color.white);
        titleView.setTitleColor(R.color.color_text_view);
        titleView.setLeftButtonDrawable(R.drawable.new_back);
        mPresenter.loadData();
        initListener();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_sign:
                // Sign-up is handed to the presenter, and then a click_sign event is reported with
                // the job id as position_id; that id is null if the activity started without a
                // serviceId extra.
                mPresenter.startSign();
                LogDataUtil.reportWidgetEvent(
                        "click_sign",
                        LogParamsProvider.getInstance().mapExtraParams("login",
                                "registration",
                                new MyMapUtils()
                                        .put("position_id", getServiceId())));
                break;
        }
    }

    @NonNull
    @Override
    public IWorkDetailPresenter initPresenter() {
        // The presenter gets this view at construction, so it can call back into getServiceId and
        // the result methods.
        return new WorkDetailPresenter(this);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showToast(String msg) {
        MyHelp.ShowAlertMsg(mContext, msg);
    }

    @Override
    public String getServiceId() {
        // Returns null when there is no serviceId extra, as with a launch that did not go through
        // invoke.
        if (getIntent() != null) {
            if (getIntent().hasExtra("serviceId")) {
                return getIntent().getStringExtra("serviceId");
            }
        }
        return null;
    }



    @Override
    public void onSelectSucceed(WorkDetailBean workInfo) {
        // Glide loads the picture into workIcon asynchronously, while the text fields are set
        // directly from the bean.
        Glide.with(mContext).load(workInfo.pic).into(workIcon);
        workTitle.setText(workInfo.title);
        workContent.setText(workInfo.jobContent);
        workTime.setText(workInfo.jobTime);
        workPlace.setText(workInfo.jobAddress);
        accountSettle.setText(workInfo.wageCalculation);
    }

    @Override
    public void onSelectError(String msg) {
        MyHelp.ShowAlertMsg(mContext, msg);
    }

    /**
     * 通过activity打开当前Activity
     *
     * @param activity
     */
    public static void invoke(Activity activity, String serviceId) {
        // The job id travels as the serviceId string extra, the key getServiceId reads.
        Intent intent = new Intent(activity, WorkDetailActivity.class);
        intent.putExtra("serviceId", serviceId);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle so it does not keep a destroyed activity reachable.
        instance = null;
    }
}
