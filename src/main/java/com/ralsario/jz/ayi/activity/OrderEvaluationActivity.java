/*
 * Shows the signed-in worker's reviews as a paged list, with a score, review total and order
 * counts above it. getData builds the request from getRequestParams and hands it to the presenter,
 * which answers through onSucceed or onError; currentPage is shared by the request, the scroll
 * listener's load-more test and both callbacks. Page 1 replaces the adapter's list and later pages
 * are appended, with changeMoreStatus telling the adapter whether more can be pulled. Labels,
 * visible blocks and counts depend on whether UserIdentity reports isYuesao, isBaomu or isBaojie;
 * only isBaojie wires the clicks that open BaojiePlugin screens.
 */
package com.ralsario.jz.ayi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.adapter.OrderEvaluationAdapter;
import com.ralsario.jz.ayi.base.mvp.MvpActivity;
import com.ralsario.jz.ayi.bean.OrderEvaluationBean;
import com.ralsario.jz.ayi.db.AYiDBDao;
import com.ralsario.jz.ayi.presenter.OrderEvaluationPresenter;
import com.ralsario.jz.ayi.presenter.ipresenter.IOrderEvaluationPresenter;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.jz.ayi.utils.UserIdentity;
import com.ralsario.jz.ayi.views.CommonErrorView;
import com.ralsario.jz.ayi.views.CommonTitleView;
import com.ralsario.jz.pluginloader.plugins.BaojiePlugin;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 评价列表
 */
@Instrumented
public class OrderEvaluationActivity extends MvpActivity<IOrderEvaluationPresenter.OrderEvaluationView, IOrderEvaluationPresenter.OrderEvaluatPresenter> implements View.OnClickListener, IOrderEvaluationPresenter.OrderEvaluationView {

    @BindView(R.id.title_view)
    CommonTitleView mTitleView;
    @BindView(R.id.rv_content)
    RecyclerView mRecyclerSelect;
    @BindView(R.id.tv_order_score)
    TextView tvScore;
    @BindView(R.id.tv_evaluate_num)
    TextView tvTotalNum;
    @BindView(R.id.ui_error_view)
    View errorView;
    @BindView(R.id.tv_grapnum)
    TextView tvGrapNum;
    @BindView(R.id.tv_servicenum)
    TextView tvServiceNum;
    @BindView(R.id.ll_order_eva_one)
    LinearLayout mGrapLLBtn;
    @BindView(R.id.ll_service_btn)
    LinearLayout mServiceBtn;
    @BindView(R.id.tv_servicenum_str)
    TextView tvServiceStr;
    @BindView(R.id.tv_orderscore_str)
    TextView tvScorestr;
    @BindView(R.id.tv_grapnum_str)
    TextView tvGrapStr;
    private OrderEvaluationAdapter selectAdapter;
    private List<OrderEvaluationBean.CommentInfoDtosBean> mList;
    /**
     * Sent as serviceId in every request; initView replaces this default with the value from
     * UserIdentity.
     */
    private int serviceId = 104;
    /**
     * Last order count shown, kept so onClick can pass it to the month work screen.
     */
    long serviceCount;
    /**
     * 1-based page number; 1 means a fresh load that replaces the list.
     */
    private int currentPage = 1;
    /**
     * Rows asked for per page; with currentPage it decides whether another page may exist.
     */
    private int pageSize = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_orderevaluation;
    }

    @Override
    protected void initView() {
        mTitleView.setTitleStrId(R.string.order_evaluation);
        mTitleView.setLeftButtonVisable(true);
        mTitleView.setLeftButtonDrawable(R.drawable.back);
        mTitleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                OrderEvaluationActivity.this.finish();
            }
        });
        serviceId = UserIdentity.getInstance(mContext).getServiceId();
        // The role checks run in order, so only the first true one applies; when none is true the
        // layout's defaults stay and no click listener is set.
        if (UserIdentity.getInstance(mContext).isYuesao()) {//阿姨
            tvServiceStr.setText(getResources().getString(R.string.order_receive_order_num));
        } else if (UserIdentity.getInstance(mContext).isBaomu()) {//包姆
            tvServiceStr.setText(getResources().getString(R.string.order_service_num));
            mGrapLLBtn.setVisibility(View.GONE);
        } else if (UserIdentity.getInstance(mContext).isBaojie()) {//包姐
            mGrapLLBtn.setVisibility(View.GONE);
            /**
             * 月工作列表
             */
            mServiceBtn.setOnClickListener(this);
            // Both the service count block and the review total open plugin screens through
            // onClick, but only for this role.
            tvTotalNum.setOnClickListener(this);
        }
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // The adapter starts with an empty list so the RecyclerView has something to draw before
        // the first response.
        mRecyclerSelect.setLayoutManager(new LinearLayoutManager(this));
        mList = new ArrayList<>();
        selectAdapter = new OrderEvaluationAdapter(mContext, mList);
        mRecyclerSelect.setAdapter(selectAdapter);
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
        // The scroll listener is added whether or not the first load could start.
        initLoadMoreListener();
    }


    /**
     * 列表页上拉加载
     */
    public void initLoadMoreListener() {
        // More is loaded only when scrolling stops with the last item visible and the item count
        // above currentPage times pageSize.
        mRecyclerSelect.setOnScrollListener(new RecyclerView.OnScrollListener() {

            // Updated only while scrolling down, so it keeps the last position seen on the way
            // down.
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当不滚动时; only while every page so far came back full (more than currentPage pages of rows + footer)
                if (newState == RecyclerView.SCROLL_STATE_IDLE && selectAdapter.getItemCount() > currentPage * pageSize && (lastVisibleItem + 1) == selectAdapter.getItemCount()) {
                    // Example: after page 1 the test at currentPage 1 needs more than 10 items;
                    // once the bottom item is visible and scrolling stops, page 2 is requested a
                    // second later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Status 1 is set before the request; each successful load sets 0 or,
                            // on a short page, 2.
                            selectAdapter.changeMoreStatus(1);
                            // The page is raised before the request is built, so getRequestParams sends
                            // the next page number.
                            currentPage++;
                            getData();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 只在向下滚动时记录最后可见的位置
                if (dy > 0) {
                    // The cast holds because initData installs a LinearLayoutManager.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                }
            }
        });
    }

    /**
     * 错误界面
     */
    @Override
    public void stateError() {
        // Shows the no-network view with a retry that reloads the current page.
        super.stateError();
        if (errorView != null) {
            // Unlike the retry in initData, this one tells the user with a toast when the network
            // is still missing.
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

    /**
     * 获取数据
     */
    private void getData() {
        // Each request goes out with the current currentPage, so callers set the page before
        // calling this.
        mPresenter.getInitOrderEvaData(getRequestParams(), mContext);
    }


    /**
     * 提取请求参数
     */
    private HashMap<String, String> getRequestParams() {
        HashMap<String, String> params = new HashMap<>();
        // Without a logged-in record the mobile field is sent as "0".
        params.put("mobile", (AYiDBDao.getInstance(mContext).queryIsLogin() != null ? AYiDBDao.getInstance(mContext).queryIsLogin().getMobile() : "0"));
        params.put("serviceId", String.valueOf(serviceId));
        // Carries currentPage, which the load-more runnable raises before calling getData.
        params.put("page", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));
        return params;
    }


    @NonNull
    @Override
    public IOrderEvaluationPresenter.OrderEvaluatPresenter initPresenter() {
        // The presenter answers through this view's onSucceed and onError.
        return new OrderEvaluationPresenter(this);
    }

    /**
     * 启动订单评价页面
     */
    public static void invoke(Activity activity, int serviceId) {
        Intent intent = new Intent(activity, OrderEvaluationActivity.class);
        intent.putExtra("serviceid", serviceId);
        activity.startActivity(intent);
    }

    public static void invoke(Activity activity) {
        Intent intent = new Intent(activity, OrderEvaluationActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSucceed(OrderEvaluationBean orderEvaluationBean) {
        // Later pages are appended only when the response has a review list; page 1 hands the list
        // to setBeanList as it comes.
        if (currentPage != 1) {//1为初始化，每请求一页currentPage就加一
            if (orderEvaluationBean.getCommentInfoDtos() != null)
                selectAdapter.AddFooterItem(orderEvaluationBean.getCommentInfoDtos());
        } else {
            selectAdapter.setBeanList(orderEvaluationBean.getCommentInfoDtos());
        }
        // A full page means there may be more: the footer invites the next pull; a short one ends the list.
        selectAdapter.changeMoreStatus(selectAdapter.getItemCount() > currentPage * pageSize ? 0 : 2);
        // The review total is formatted into the order_eva_num string and is shown for every role.
        tvTotalNum.setText(String.format(getResources().getString(R.string.order_eva_num), String.valueOf(orderEvaluationBean.getCommentCount())));

        if (UserIdentity.getInstance(mContext).isYuesao()) {//阿姨
            // Only this role shows the grab count; for the other two its block is hidden in
            // initView.
            tvGrapNum.setText(String.valueOf(orderEvaluationBean.getGrabOrderCount()));//接单数量
            // The score arrives as a string, and "0.0" or "0" counts as no score, shown as "--".
            if (!orderEvaluationBean.getScore().equals("0.0") && !orderEvaluationBean.getScore().equals("0")) {
                tvScore.setText(String.valueOf(orderEvaluationBean.getScore()));
             }else {
                tvScore.setText("--");
            } //订单评分
            // For this role the count shown is getReceivingOrderCount, while the two other roles
            // use getServiceCount.
            serviceCount = orderEvaluationBean.getReceivingOrderCount();
            tvServiceNum.setText(String.valueOf(serviceCount));//服务数量

        } else if (UserIdentity.getInstance(mContext).isBaomu()) {//包姆
            if (!orderEvaluationBean.getScore().equals("0.0") && !orderEvaluationBean.getScore().equals("0")) {
                tvScore.setText(String.valueOf(orderEvaluationBean.getScore()));
            }else {
                tvScore.setText("--");
            } //订单评分
            serviceCount = orderEvaluationBean.getServiceCount();
            tvServiceNum.setText(String.valueOf(serviceCount)); //服务订单数量
        } else if (UserIdentity.getInstance(mContext).isBaojie()) {//包姐
            if (!orderEvaluationBean.getScore().equals("0.0") && !orderEvaluationBean.getScore().equals("0")) {
                tvScore.setText(String.valueOf(orderEvaluationBean.getScore()));
            }else {
                tvScore.setText("--");
            } //订单评分
            serviceCount = orderEvaluationBean.getServiceCount();
            tvServiceNum.setText(String.valueOf(serviceCount)); //服务订单数量
        }

    }

    /**
     * A failure on a later page lowers currentPage back and lets the footer invite the next pull again.
     */
    @Override
    public void onError(String message) {
        // On page 1 a failure leaves currentPage and the footer status as they were.
        if (currentPage > 1) {
            currentPage--;
            selectAdapter.changeMoreStatus(0);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ll_service_btn:
                // serviceCount is a long and is narrowed to int for the plugin call.
                BaojiePlugin.getInstance().goMonthWorkActivity(mContext, (int) serviceCount);
                break;
            case R.id.tv_evaluate_num:
                BaojiePlugin.getInstance().goHighOpinionActivity(mContext);
                break;
        }

    }
}
