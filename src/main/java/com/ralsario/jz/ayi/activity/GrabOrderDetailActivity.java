/*
 * Shows one nanny order and lets the user try to grab it. The order arrives either as a parcelled
 * NannyOrderBean under "bean", which is bound at once, or as an "orderId" that the presenter
 * fetches and returns to onOrderDetailInfoSucceed. The "bean" extra wins when both are present.
 * The grab button checks the network and the user's identity. Baomu sellers go through
 * GrabOrderHelper's dialogs, whose success callback opens the order in the baomu plugin; other
 * users are sent to the business H5 page in GoBusinessActivity. Load failures show a retry view
 * that refetches only once the network is back.
 */
package com.ralsario.jz.ayi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.base.mvp.MvpActivity;
import com.ralsario.jz.ayi.bean.NannyOrderBean;
import com.ralsario.jz.ayi.helper.GrabOrderHelper;
import com.ralsario.jz.ayi.presenter.GrabOrderDetailPresenter;
import com.ralsario.jz.ayi.presenter.ipresenter.IGrabOrderDetailPresenter;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.jz.ayi.utils.PreferenceUtil;
import com.ralsario.jz.ayi.utils.UserIdentity;
import com.ralsario.jz.ayi.views.CommonErrorView;
import com.ralsario.jz.ayi.views.CommonTitleView;
import com.ralsario.jz.ayi.views.RalsarioLogoProgressBar;
import com.ralsario.jz.ayi.views.WarpLinearLayout;
import com.ralsario.jz.pluginloader.plugins.BaomuPlugin;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
public class GrabOrderDetailActivity extends MvpActivity<IGrabOrderDetailPresenter.IGrabOrderDetailView,
        IGrabOrderDetailPresenter> implements View.OnClickListener,IGrabOrderDetailPresenter.IGrabOrderDetailView{
    @BindView(R.id.ui_error_view)
    View errorView;
    @BindView(R.id.layout_title)
    CommonTitleView layout_title;

    @BindView(R.id.tv_orderid_value)
    TextView tv_orderid_value;
    @BindView(R.id.tv_request_value)
    TextView tv_request_value;
    @BindView(R.id.tv_salary)
    TextView tv_salary;
    @BindView(R.id.iv_hurry)
    ImageView iv_hurry;
    @BindView(R.id.tv_location_value)
    TextView tv_location_value;
    @BindView(R.id.tv_request_content_value)
    TextView tv_request_content_value;
    @BindView(R.id.layout_expected_date)
    RelativeLayout layout_expected_date;
    @BindView(R.id.tv_expected_date_value)
    TextView tv_expected_date_value;
    @BindView(R.id.tv_duration_value)
    TextView tv_duration_value;
    @BindView(R.id.layout_content_tag_value)
    WarpLinearLayout layout_content_tag_value;
    @BindView(R.id.layout_content_tag_key)
    TextView layout_content_tag_key;
    @BindView(R.id.tv_location_num)
    TextView tv_location_num;
    @BindView(R.id.btn_grab_order)
    Button btn_grab_order;
    @BindView(R.id.progressBar)
    RalsarioLogoProgressBar mProgressBar;
    /**
     * Stays null until bindData runs from an extra or a fetch. No grab dialog opens while it is
     * null, and grabSuccess reads its order id.
     */
    private NannyOrderBean mNannyOrderBean;
    private GrabOrderHelper mGrabOrderHelper;
    /**
     * Kept so the retry handlers can refetch the same order; it stays null on the "bean" path.
     */
    private String mOrderId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_grab_order_detail;
    }

    @Override
    protected void initView() {
        // The progress bar shows from the start; on the bean path, initData hides it right away.
        mProgressBar.showRalsarioProgressBar();
        layout_title.setTitleStr(getString(R.string.title_grab_order_detail));
        layout_title.setLeftButtonVisable(true);
        layout_title.setLeftButtonDrawable(R.drawable.back);
        layout_title.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                finish();
            }
        });
        btn_grab_order.setOnClickListener(this);
        mGrabOrderHelper = new GrabOrderHelper(mContext);
        // When a grab succeeds, the order detail opens in the baomu plugin using the bound order's
        // id, and this screen closes. A grab failure does nothing here.
        mGrabOrderHelper.setListener(new GrabOrderHelper.GrabOrderHelperListener() {
            @Override
            public void grabSuccess() {
                BaomuPlugin.getInstance().invokeToOrderDetailActivity(mContext,""+mNannyOrderBean.getOrderid());
                finish();
            }

            @Override
            public void grabFail() {

            }

            @Override
            public void clickGrabSuccessButton(String orderId) {

            }

            @Override
            public void clickGrabFailButton() {
                // On API 19 and above, CommonWebActivity is opened with 1,1,1; below that, with
                // 1,0,0.
                if (Build.VERSION.SDK_INT >= 19) {
                    CommonWebActivity.invoke(mContext, 1, 1, 1);
                } else {
                    CommonWebActivity.invoke(mContext, 1, 0, 0);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // A parcelled order needs no request, so the progress bar is hidden before binding.
        if (getIntent().hasExtra("bean")){
            mNannyOrderBean = getIntent().getParcelableExtra("bean");
            setProgressBarGone();
            bindData(mNannyOrderBean);
        }else if (getIntent().hasExtra("orderId")){
            mOrderId = getIntent().getStringExtra("orderId");
            if (!MyHelp.isNetworkAvailable(mContext)){
                // When offline at start, the request is skipped. The error view's refresh retries
                // only once the network is back, restarting the progress animation before the
                // fetch.
                showNoNetworkView(errorView, new CommonErrorView.onRefreshClickListener() {
                    @Override
                    public void onRefreshClickSuccess() {
                        if (MyHelp.isNetworkAvailable(mContext)){
                            mProgressBar.reloadAnim(800);
                            getPresenter().getOrderDetailInfo(mOrderId);
                            hideError();
                        }
                    }
                });
            }else {
                getPresenter().getOrderDetailInfo(mOrderId);
            }
        }
    }

    @NonNull
    @Override
    public IGrabOrderDetailPresenter initPresenter() {
        return new GrabOrderDetailPresenter(this);
    }

    @Override
    public void onOrderDetailInfoSucceed(NannyOrderBean bean) {
        mNannyOrderBean = bean;
        bindData(mNannyOrderBean);
    }

    /**
     * Fills the views from the order and hides optional rows whose data is empty. The request line
     * reads "ordertype nannytype", or just the order type. An empty wage shows the default salary
     * text. The hurry icon shows only for urgentFlag 1, and distance only for baomu sellers. The
     * expected-date row and both tag views hide when their strings are empty.
     */
    private void bindData(NannyOrderBean bean){
        if (!TextUtils.isEmpty(bean.getNannytypestr())) {
            tv_request_value.setText(bean.getOrdertypestr() + " " + bean.getNannytypestr());
        }else {
            tv_request_value.setText(bean.getOrdertypestr());
        }
        if (TextUtils.isEmpty(bean.getWages())) {
            tv_salary.setText(mContext.getString(R.string.default_salary2));
        }else {
            tv_salary.setText(bean.getWages());
        }
        if (bean.getUrgentFlag() == 1) {
            iv_hurry.setVisibility(View.VISIBLE);
        }else {
            iv_hurry.setVisibility(View.GONE);
        }
        tv_orderid_value.setText("" + bean.getOrderIdStr());
        tv_location_value.setText(bean.getAddress());
        tv_request_content_value.setText(bean.getUserremark());
        tv_duration_value.setText(bean.getContractDays());
        if (UserIdentity.getInstance(mContext).isBaomuSeller()) {
            tv_location_num.setText(bean.getDistance());
        }else {
            tv_location_num.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getServicetime())) {
            tv_expected_date_value.setText(bean.getServicetime());
        }else {
            layout_expected_date.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getWorkcontent())) {
            // Work content is comma separated, and each part gets its own inflated label; for
            // example, "cook,clean" adds two labels, "cook" and "clean".
            String[] contents = bean.getWorkcontent().split(",");
            for (int i = 0; i < contents.length; i++) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.text_label, null, false);
                tv.setText(contents[i]);
                layout_content_tag_value.addView(tv);
            }
        }else {
            layout_content_tag_value.setVisibility(View.GONE);
            layout_content_tag_key.setVisibility(View.GONE);
        }
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this,v);
        switch (v.getId()) {
            case R.id.btn_grab_order:
                // Nothing happens unless checkNetworkAvailable passes.
                if (MyHelp.checkNetworkAvailable(mContext)) {
                    if (UserIdentity.getInstance(mContext).isBaomuSeller()) {
                        // Sellers are checked in order. Work condition 1 blocks grabbing with a
                        // dialog. Next, grabstate 1 reports that no order is available. Otherwise
                        // the helper gets the order id and asks for confirmation.
                        if (PreferenceUtil.getInt(mContext, PreferenceUtil.NANNY_WORK_CONDITION) == 1) {
                            mGrabOrderHelper.showCannotReceiveOrderDialog();
                        } else if (mNannyOrderBean != null) {
                            if (mNannyOrderBean.getGrabstate() == 1) {
                                mGrabOrderHelper.showNoAvailableOrdersDialog();
                            } else {
                                mGrabOrderHelper.setOrderid("" + mNannyOrderBean.getOrderid());
                                mGrabOrderHelper.showToGrabDialog();
                            }
                        }
                    } else {
                        // Non-sellers open the baomu business page with an empty but visible
                        // title, switchindex 0 and the BAOMU id as the "from" extra. With
                        // switchindex 0, back there simply closes the page once its history is
                        // used up.
                        GoBusinessActivity.invoke(mContext, PreferenceUtil.getString(mContext, PreferenceUtil.BAOMU_BUSINESS_URL), "", 1, 0, UserIdentity.getInstance(mContext).BAOMU + "");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passes the whole order, so initData binds it without a request.
     */
    public static void invoke(Context mContext, NannyOrderBean bean) {
        Intent mIntent = new Intent(mContext, GrabOrderDetailActivity.class);
        mIntent.putExtra("bean", bean);
        mContext.startActivity(mIntent);
    }

    /**
     * Passes only the id, so initData fetches the order through the presenter.
     */
    public static void invoke(Context mActivity, String orderId) {
        Intent mIntent = new Intent(mActivity, GrabOrderDetailActivity.class);
        mIntent.putExtra("orderId", orderId);
        mActivity.startActivity(mIntent);
    }

    @Override
    public void stateError() {
        super.stateError();
        // After a failed fetch, the error view offers a refresh that refetches when online, or
        // shows a network_loss toast when still offline.
        if (errorView != null) {
            showNoNetworkView(errorView, new CommonErrorView.onRefreshClickListener() {
                @Override
                public void onRefreshClickSuccess() {
                    if (MyHelp.isNetworkAvailable(mContext)) {
                        mProgressBar.reloadAnim(800);
                        hideError();
                        getPresenter().getOrderDetailInfo(mOrderId);
                    } else {
                        MyHelp.toastForShort(mContext, mContext.getResources().getString(R.string.network_loss));
                    }
                }
            });
        }
    }

    @Override
    public void setProgressBarGone(){
        mProgressBar.hideRalsarioProgressBar();
    }
}
