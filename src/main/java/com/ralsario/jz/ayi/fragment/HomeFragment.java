/*
 * Builds the home screen as one scrolling list of stacked modules, and picks which modules to
 * build from the user's role in UserIdentity: nanny, maternity matron, or hourly cleaner. initView
 * installs the list and calls one role-specific init method. That method creates the module
 * adapters, each of which decides how many rows it contributes. The presenter from initPresenter
 * loads data and calls back through the IHomeView methods, which set each module's data and row
 * count and then notify it. Paging state (the two page indices, hasmore and loadingMore) is shared
 * by the scroll listener, pull-to-refresh and the presenter callbacks. The host activity must
 * implement FragmentRefushListener, which onAttach enforces.
 */
package com.ralsario.jz.ayi.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.a.g;
import com.alibaba.android.vlayout.a.i;
import com.alibaba.android.vlayout.a.k;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.adapter.CleanerMessageModuleAdapter;
import com.ralsario.jz.ayi.adapter.CleanerNextOrderAdapter;
import com.ralsario.jz.ayi.adapter.CleanerNotSellerAdapter;
import com.ralsario.jz.ayi.adapter.CommonOrderNoResultAdapter;
import com.ralsario.jz.ayi.adapter.CommonOrderTitleAdapter;
import com.ralsario.jz.ayi.adapter.FooterAdapter;
import com.ralsario.jz.ayi.adapter.HomeBannerButtonAdapter;
import com.ralsario.jz.ayi.adapter.MMatronRecentOrderAdapter;
import com.ralsario.jz.ayi.adapter.MMatronRecommendOrderAdapter;
import com.ralsario.jz.ayi.adapter.MMatronRemindAdapter;
import com.ralsario.jz.ayi.adapter.NannyOrderAdapter;
import com.ralsario.jz.ayi.adapter.NannyRecentOrderAdapter;
import com.ralsario.jz.ayi.adapter.NannyRemindAdapter;
import com.ralsario.jz.ayi.base.mvp.FLifecycleDelegate;
import com.ralsario.jz.ayi.base.mvp.MvpFragment;
import com.ralsario.jz.ayi.bean.HomeBannerButtonBean;
import com.ralsario.jz.ayi.bean.HomeMMatronBean;
import com.ralsario.jz.ayi.bean.MMatronRecentOrderBean;
import com.ralsario.jz.ayi.bean.MMatronRecommendOrderBean;
import com.ralsario.jz.ayi.bean.NannyOrderBean;
import com.ralsario.jz.ayi.bean.NannyOrderModuleBean;
import com.ralsario.jz.ayi.bean.NannyOrderWrapperBean;
import com.ralsario.jz.ayi.bean.NextOrderBean;
import com.ralsario.jz.ayi.bean.NotSellerModuleBean;
import com.ralsario.jz.ayi.bean.OrderCountInfoBean;
import com.ralsario.jz.ayi.presenter.HomePresenter;
import com.ralsario.jz.ayi.presenter.delegate.HomeDelegate;
import com.ralsario.jz.ayi.presenter.ipresenter.IHomePresenter;
import com.ralsario.jz.ayi.push.receiver.MyPushMessageReceiver;
import com.ralsario.jz.ayi.utils.DensityUtil;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.jz.ayi.utils.RxBus;
import com.ralsario.jz.ayi.utils.UserIdentity;
import com.ralsario.jz.ayi.views.swiperefreshlayout.SwipeRefreshLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The fragment is its own view contract, click listener and pull-to-refresh listener, so every
 * presenter result and user action is handled by a method of this class.
 */
@Instrumented
public class HomeFragment extends MvpFragment<IHomePresenter.IHomeView, IHomePresenter>
        implements View.OnClickListener, IHomePresenter.IHomeView, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = HomeFragment.class.getSimpleName();
    @BindView(R.id.rv_content)
    RecyclerView mRecyclerView;

    @BindView(R.id.layout_swipeRefresh)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.network_error_layout)
    RelativeLayout mNetworkErrorLayout;

    @BindView(R.id.tv_net_exception)
    TextView mNetException;

    /**
     * Retry text inside the network error layout. onClick hides that layout and runs the same
     * reload as a pull-to-refresh.
     */
    @BindView(R.id.tv_refresh_data)
    TextView mRefreshData;

    /**
     * Keeps a second next-page request from starting while one is pending. The scroll listener
     * sets it to true. It is cleared only through setLoadingMoreFlag, which the presenter calls.
     */
    private boolean loadingMore = false;
    /**
     * Whether another page may be requested. The nanny list sets it from the size of the page it
     * receives, the matron list from isNomore or setNoMore, and onRefresh resets it to false.
     */
    private boolean hasmore     = false;

    /**
     * Page numbers start at 1. The presenter reads them through getMMatronPageIndex and
     * getNannyPageIndex, so the scroll listener increments them before it asks for the next page.
     */
    public int mMatronPageIndex = 1;
    public int mNannyPageIndex  = 1;

    /**
     * Holds the RxBus subscription made in initData so that onDestroy can release it.
     */
    private CompositeDisposable          compositeDisposable;
    private DelegateAdapter              mDelegateAdapter;
    /**
     * Modules are shown or hidden by setting an adapter's row count (setCount or setMCount) to 1
     * or 0 and notifying it; adapters are not added or removed after init. Only the adapters for
     * the current role are created, so the others stay null.
     */
    private HomeBannerButtonAdapter      mHomeBannerButtonAdapter;
    private NannyRemindAdapter           mNannyRemindAdapter;
    private CommonOrderTitleAdapter      mNannyRecentTitleAdapter;
    private NannyRecentOrderAdapter      mNannyRecentOrderAdapter;
    private CommonOrderTitleAdapter      mMatronRecentTitleAdapter;
    private MMatronRecommendOrderAdapter mMatronRecommendOrderAdapter;
    private CommonOrderNoResultAdapter   mCommonOrderNoResultAdapter;
    private MMatronRemindAdapter         mMatronRemindTopAdapter;
    private MMatronRemindAdapter         mMatronRemindBottomAdapter;
    private MMatronRecentOrderAdapter    mMatronRecentOrderAdapter;
    private CommonOrderTitleAdapter      mMatronRecommendTitleAdapter;
    private NannyOrderAdapter            mNannyOrderAdapter;
    private FooterAdapter                mFooterAdapter;
    private CommonOrderTitleAdapter      mNannyOrderTitleAdapter;
    private CommonOrderTitleAdapter      mCleanerNextTitleAdapter;
    private CleanerNextOrderAdapter      mNextOrderAdapter;
    private CleanerMessageModuleAdapter  mMessageModuleAdapter;
    private CleanerNotSellerAdapter      mNotSellerAdapter;
    private CommonOrderTitleAdapter      mNannyEmptyTitleAdapter;
    /**
     * Host activity, cast in onAttach. It is handed to the cleaner next-order title and to the
     * message module adapter.
     */
    private FragmentRefushListener       refushListener;


    /**
     * These matron lists are passed into the adapter constructors in initMMatronView and passed
     * again through setData after every change. The recent-order delete handler removes entries
     * from mMatronRecentOrderList directly by index.
     */
    private List<MMatronRecommendOrderBean> mMatronRecommendOrderList = new ArrayList<>();
    /**
     * Accumulates nanny order pages: a page-1 result clears it first and later pages are appended.
     */
    private List<NannyOrderBean>            mNannyRecommendOrderList  = new ArrayList<>();
    private List<MMatronRecentOrderBean>    mMatronRecentOrderList    = new ArrayList<>();

    /**
     * Empty starting beans for the cleaner adapters. Later results arrive as new beans through
     * setData and are not written into these fields.
     */
    private       NextOrderBean        nextOrderBean  = new NextOrderBean();
    private       NotSellerModuleBean  notSellerBean  = new NotSellerModuleBean();
    /**
     * Starting list for the cleaner message grid. onMessageModuleSucceed and
     * onNotSellerModuleSucceed replace it in the adapter through setList.
     */
    private       List<OrderCountInfoBean> mOrderCountInfoList = new ArrayList<>();

    /**
     * Passed to getNannyOrderData whenever the scroll listener asks for the next nanny page. The
     * presenter updates it through setNannyAllOrderFlag.
     */
    private boolean mNannyAllOrderFlag = true; // 保姆角色下“所有订单”模块显示标识，默认显示


    /**
     * Title-type codes. The first three and TITLE_MORE are returned by getTitleType and passed to
     * setVisiblePart on the title adapters. REMIND_TOP and REMIND_BOTTOM go to the
     * MMatronRemindAdapter constructor to tell the two matron reminder modules apart.
     */
    public static final int TITLE_ROLL_MESSAGE = 1;
    public static final int TITLE_TO_FILTER    = 2;
    public static final int TITLE_NONE         = 3;
    public static final int REMIND_TOP         = 4;
    public static final int REMIND_BOTTOM      = 5;
    public static final int TITLE_MORE         = 6;

    /**
     * The cast runs at attach time. A host activity that does not implement FragmentRefushListener
     * therefore fails here with a ClassCastException that carries its own message, before any
     * adapter receives the listener.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            refushListener = (FragmentRefushListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                                                 + " must implement HomeFragment.RefushIndexData");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    protected void initView(View view) {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.hideColorProgressBar();

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);

        // The fragment uses its own view pool, which keeps up to 10 recycled views of view type 0.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRecyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 10);

        mDelegateAdapter = new DelegateAdapter(layoutManager);
        mRecyclerView.setAdapter(mDelegateAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Endless paging: reaching the last row of the whole list, footer included, asks the
        // presenter for the next page of whichever list the current role pages.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With no network the listener returns at once, so no page index is advanced and
                // loadingMore is left unchanged.
                if (!MyHelp.isNetworkAvailable(mActivity)) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                // 滑动到最后一项时加载下一页
                int lastVisibleItem =
                        ((VirtualLayoutManager) recyclerView.getLayoutManager())
                                .findLastVisibleItemPosition();
                // This is the position of the last row across all modules. For example, 25 rows in
                // total give 24, so the next page is requested once row 24 is visible. The
                // lastVisibleItem > 0 test also excludes the -1 returned when nothing is visible.
                int totalItemCount = recyclerView.getAdapter().getItemCount() - 1;
                if (lastVisibleItem > 0 && lastVisibleItem >= totalItemCount) {
                    // Both flags must allow it. Setting loadingMore here blocks further scroll
                    // events until the presenter clears it through setLoadingMoreFlag.
                    if (hasmore && !loadingMore) {
                        loadingMore = true;
                        // The matron role pages recommend orders; the nanny role pages the
                        // all-orders list, using the current mNannyAllOrderFlag. The cleaner
                        // branch requests nothing.
                        if (UserIdentity.getInstance(mActivity).isYuesao()) {
                            mMatronPageIndex++;
                            getPresenter().getMMatronRecommendOrderList(mActivity);
                        } else if (UserIdentity.getInstance(mActivity).isBaomu()) {
                            mNannyPageIndex++;
                            getPresenter().getNannyOrderData(mActivity, mNannyAllOrderFlag);
                        } else if (UserIdentity.getInstance(mActivity).isBaojie()) {

                        }
                    }
                }
            }
        });

        mRefreshData.setOnClickListener(this);

        if (UserIdentity.getInstance(mActivity).isBaomu()) {
            initNannyView();
        } else if (UserIdentity.getInstance(mActivity).isYuesao()) {
            initMMatronView();
        } else if (UserIdentity.getInstance(mActivity).isBaojie()) {
            initWorkHoursView();
        }
    }


    /**
     * Nanny modules are built in this order: banner, schedule reminder, recent-order title, recent
     * orders, empty-order title, no-result hint, all-order title, all orders, footer. They are
     * filled by onBannerButtonInfoSucceed, onScheduleReminderSucceed, onNannyRecentOrderSucceed,
     * setNannyEmptyViewTitle, setNannyOrderHint, setNannyOrderTitle and onNannyOrderInfoSucceed.
     */
    private void initNannyView() {
        mHomeBannerButtonAdapter = new HomeBannerButtonAdapter(mActivity, new k(),
                                                               new HomeBannerButtonBean(), 0);
        mDelegateAdapter.a(mHomeBannerButtonAdapter);

        //行程提醒item
        mNannyRemindAdapter = new NannyRemindAdapter(mActivity, new k(), 0);
        mDelegateAdapter.a(mNannyRemindAdapter);
        // The presenter is asked to close the reminder, and the module is hidden at once without
        // waiting for the result.
        mNannyRemindAdapter.setOnDeleteClickListener(new NannyRemindAdapter.onDeleteClickListener() {
            @Override
            public void deleteClick(View view, int position) {
                //移除保姆行程提醒
                getPresenter().closeScheduleReminder(mActivity);
                // position is the row's place in the whole list, not in this module, so the
                // module is refreshed as a whole.
                mNannyRemindAdapter.setCount(0);
                mNannyRemindAdapter.notifyDataSetChanged();

            }
        });

        //近期订单title
        mNannyRecentTitleAdapter = new CommonOrderTitleAdapter(mActivity, new k(),
                                                               null, 0) {
            @Override
            protected String getText() {
                return mActivity.getString(R.string.title_recent_order);
            }

            @Override
            protected int getTitleType() {
                return TITLE_NONE;
            }
        };
        mDelegateAdapter.a(mNannyRecentTitleAdapter);

        //近期订单item
        mNannyRecentOrderAdapter = new NannyRecentOrderAdapter(mActivity,
                                                               new i(), null);
        mDelegateAdapter.a(mNannyRecentOrderAdapter);

        // 首页保姆空订单title
        mNannyEmptyTitleAdapter = new CommonOrderTitleAdapter(mActivity, new k(),
                                                              null, 0) {
            @Override
            protected String getText() {
                return mActivity.getString(R.string.title_recommend_order);
            }

            @Override
            protected int getTitleType() {
                return TITLE_NONE;
            }
        };
        mDelegateAdapter.a(mNannyEmptyTitleAdapter);

        // 首页保姆无订单view
        mCommonOrderNoResultAdapter = new CommonOrderNoResultAdapter(mActivity,
                                                                     new k(), 0);
        mDelegateAdapter.a(mCommonOrderNoResultAdapter);

        //全部订单title adapter
        mNannyOrderTitleAdapter = new CommonOrderTitleAdapter(mActivity, new k(),
                                                              null, 0) {
            @Override
            protected String getText() {
                return mActivity.getString(R.string.title_all_order);
            }

            @Override
            protected int getTitleType() {
                return TITLE_NONE;
            }
        };
        mDelegateAdapter.a(mNannyOrderTitleAdapter);

        //保姆端全部订单列表
        mNannyOrderAdapter = new NannyOrderAdapter(mActivity, new i(), null);
        mDelegateAdapter.a(mNannyOrderAdapter);

        // The footer is shown or hidden together with the all-orders list by
        // onNannyOrderInfoSucceed and setNannyOrderInvisible.
        mFooterAdapter = new FooterAdapter(mActivity, new k(), 0);
        mDelegateAdapter.a(mFooterAdapter);
    }

    /**
     * Matron modules are built in this order: banner, top reminder, recent title, recent orders,
     * recommend title (sellers and non-sellers only), recommend orders, footer, bottom reminder.
     * onMMatronInfoSucceed fills them all at once, and onMMatronListInfoSucceed appends later
     * recommend pages.
     */
    private void initMMatronView() {

        mHomeBannerButtonAdapter = new HomeBannerButtonAdapter(mActivity, new k(),
                                                               new HomeBannerButtonBean(), 0);
        mDelegateAdapter.a(mHomeBannerButtonAdapter);

        //行程提醒模块，月嫂
        mMatronRemindTopAdapter = new MMatronRemindAdapter(mActivity, new k(),
                                                         REMIND_TOP, 0, 0);
        mDelegateAdapter.a(mMatronRemindTopAdapter);
        // Dismissing the top reminder reloads the whole first-page matron data. It also hides this
        // module and reports the tapped whole-list position as removed.
        mMatronRemindTopAdapter.setOnDeleteClickListener(new MMatronRemindAdapter.onDeleteClickListener() {
            @Override
            public void DeleteClick(View view, int position) {
                //移除月嫂行程提醒 && 刷新页面数据
                getPresenter().getMMatronFirstIndexData(mActivity);
                mMatronRemindTopAdapter.setCount(0);
                mDelegateAdapter.notifyItemRemoved(position);
            }
        });

        //近期订单
        mMatronRecentTitleAdapter = new CommonOrderTitleAdapter(mActivity,
                                                                 new i(),
                                                                 new ArrayList<>(), 0) {

            @Override
            protected String getText() {
                return mActivity.getString(R.string.title_recent_order);
            }

            @Override
            protected int getTitleType() {
                return TITLE_NONE;
            }
        };
        mDelegateAdapter.a(mMatronRecentTitleAdapter);

        //近期订单列表
        mMatronRecentOrderAdapter = new MMatronRecentOrderAdapter(mActivity,
                                                                  new i(),
                                                                  mMatronRecentOrderList,
                                                                  new HomeMMatronBean());
        mDelegateAdapter.a(mMatronRecentOrderAdapter);
        // Closing a recent order tells the presenter to close the waiting-service order, then
        // drops the row locally without waiting for the result.
        mMatronRecentOrderAdapter.setOnDeleteClickListener(new MMatronRecentOrderAdapter.onDeleteClickListener() {
            @Override
            public void DeleteClick(View view, int position) {
                getPresenter().closeWaitServiceOrder(mActivity);
                // position counts rows across the whole list, so subtracting the rows of the three
                // modules above gives the index in mMatronRecentOrderList. For example, with one
                // banner row, one reminder row and one title row, a tap on row 4 removes list item
                // 1. This holds only while those are the only modules above the recent list.
                mMatronRecentOrderList.remove(position - mHomeBannerButtonAdapter.getItemCount()
                        - mMatronRemindTopAdapter.getItemCount() - mMatronRecentTitleAdapter.getItemCount());
                mDelegateAdapter.notifyItemRemoved(position);
            }
        });

        //根据月嫂的不同状态加载推荐订单标题
        if (UserIdentity.getInstance(mActivity).isYuesaoSeller()) {
            // Sellers get a title with the filter part (TITLE_TO_FILTER) and non-sellers one with
            // rolling messages (TITLE_ROLL_MESSAGE). onMMatronInfoSucceed repeats the same choice
            // through setVisiblePart.
            mMatronRecommendTitleAdapter = new CommonOrderTitleAdapter(mActivity,
                                                                        new i(),
                                                                        null, 0) {
                @Override
                protected String getText() {
                    return mActivity.getString(R.string.title_recommend_order);
                }

                @Override
                protected int getTitleType() {
                    return TITLE_TO_FILTER;
                }
            };
            mDelegateAdapter.a(mMatronRecommendTitleAdapter);
        } else if (UserIdentity.getInstance(mActivity).isYuesaoNoSeller()) {
            mMatronRecommendTitleAdapter = new CommonOrderTitleAdapter(mActivity,
                                                                        new i(),
                                                                        null, 0) {
                @Override
                protected String getText() {
                    return mActivity.getString(R.string.title_recommend_order);
                }

                @Override
                protected int getTitleType() {
                    return TITLE_ROLL_MESSAGE;
                }
            };
            mDelegateAdapter.a(mMatronRecommendTitleAdapter);
        }
        //推荐订单（列表）
        mMatronRecommendOrderAdapter = new MMatronRecommendOrderAdapter(mActivity,
                                                                        new i(),
                                                                        mMatronRecommendOrderList,
                                                                        new HomeMMatronBean());
        mDelegateAdapter.a(mMatronRecommendOrderAdapter);

        //footer
        mFooterAdapter = new FooterAdapter(mActivity, new k(), 0);
        mDelegateAdapter.a(mFooterAdapter);

        //行程提醒模块，月嫂
        mMatronRemindBottomAdapter = new MMatronRemindAdapter(mActivity, new k(),
                                                         REMIND_BOTTOM, 0, 0);
        mDelegateAdapter.a(mMatronRemindBottomAdapter);
    }

    /**
     * The cleaner banner is created with a final argument of 1, where the nanny and matron banners
     * pass 0.
     */
    private void initWorkHoursView() {

        mHomeBannerButtonAdapter = new HomeBannerButtonAdapter(mActivity, new k(),
                                                               new HomeBannerButtonBean(), 1);
        mDelegateAdapter.a(mHomeBannerButtonAdapter);

        //有权限
        initWorkHoursViewPower();

        mFooterAdapter = new FooterAdapter(mActivity, new k(), 0);
        mDelegateAdapter.a(mFooterAdapter);
    }

    /**
     * 钟点工有权限情况下的视图初始化
     */
    private void initWorkHoursViewPower() {

        //下一单标题
        mCleanerNextTitleAdapter = new CommonOrderTitleAdapter(mActivity, new k(),
                                                               null, 0) {
            @Override
            protected String getText() {
                return mActivity.getString(R.string.title_next_order);
            }

            @Override
            protected int getTitleType() {
                return TITLE_MORE;
            }
        };
        mCleanerNextTitleAdapter.setFragmentRefush(refushListener);
        mDelegateAdapter.a(mCleanerNextTitleAdapter);

        //下一单数据单元
        mNextOrderAdapter = new CleanerNextOrderAdapter(mActivity, new i(),
                                                        nextOrderBean);
        mDelegateAdapter.a(mNextOrderAdapter);

        //无订单单元
        mCommonOrderNoResultAdapter = new CommonOrderNoResultAdapter(mActivity,
                                                                     new i(), 0);
        mDelegateAdapter.a(mCommonOrderNoResultAdapter);

        //消息模块
        g gridLayoutHelper = new g();
        // Spacing is given in dp and converted with DensityUtil.dip2px, so it scales with screen
        // density.
        gridLayoutHelper.a(
                DensityUtil.dip2px(mActivity, 15.0F),
                DensityUtil.dip2px(mActivity, 0.0F),
                DensityUtil.dip2px(mActivity, 15.0F),
                DensityUtil.dip2px(mActivity, 15.0F)
        );

        gridLayoutHelper.m = false;
        gridLayoutHelper.e(DensityUtil.dip2px(mActivity, 9.0F));
        gridLayoutHelper.d(DensityUtil.dip2px(mActivity, 9.0F));

        // The message grid starts from the empty mOrderCountInfoList and receives the host
        // listener for its own use.
        mMessageModuleAdapter = new CleanerMessageModuleAdapter(mActivity, gridLayoutHelper,
                                                                mOrderCountInfoList, refushListener);
        mDelegateAdapter.a(mMessageModuleAdapter);

        //NotSeller 模块
        mNotSellerAdapter = new CleanerNotSellerAdapter(mActivity, new i(),
                                                        notSellerBean);
        mDelegateAdapter.a(mNotSellerAdapter);

    }


    /**
     * Every resume sends a broadcast to the push receiver's action with a fixed payload. Cleaner
     * users also reload their home order data here, so their modules are refreshed each time the
     * fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        Intent intent = new Intent();
        intent.putExtra(MyPushMessageReceiver.MESSAGE_DATA, "{s:2}");
        intent.setAction(MyPushMessageReceiver.PUSH_INTENT);
        getActivity().sendBroadcast(intent);
        if (UserIdentity.getInstance(mActivity).isBaojie()) {
            getPresenter().getHomeOrderData(getActivity());
        }
    }

    /**
     * Listens on RxBus for string events. The disposable is kept from onSubscribe so that
     * onDestroy can release it.
     */
    @Override
    protected void initData() {
        compositeDisposable = new CompositeDisposable();
        RxBus.getInstance().toObservable(String.class)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String s) {
                        // The "refresh_home_banner" event resets nanny paging to page 1, then
                        // reloads the banner and the nanny module. This runs whatever the user's
                        // role.
                        if (!TextUtils.isEmpty(s) && s.equals("refresh_home_banner")) {
                            mNannyPageIndex = 1;
                            getPresenter().getBannerButtonData(mActivity);
                            getPresenter().getNannyModule(mActivity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * This can be called before the presenter exists, hence the mPresenter check. Each time the
     * fragment becomes visible, the banner is reloaded for every role and the order data for
     * cleaners.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mPresenter != null) {
            getPresenter().getBannerButtonData(getActivity());
            if (UserIdentity.getInstance(mActivity).isBaojie()) {
                getPresenter().getHomeOrderData(mActivity);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @NonNull
    @Override
    public IHomePresenter initPresenter() {
        return new HomePresenter(this);
    }

    /**
     * A count of 1 shows the single banner row with the new data.
     */
    @Override
    public void onBannerButtonInfoSucceed(HomeBannerButtonBean mHomeBannerButtonBean) {
        mHomeBannerButtonAdapter.setData(mHomeBannerButtonBean);
        mHomeBannerButtonAdapter.setCount(1);
        mHomeBannerButtonAdapter.notifyDataSetChanged();
    }

    /**
     * Page size is 10. For example, page 1 with 10 items clears the list, adds 10, sets hasmore
     * and shows the footer. Page 2 with 4 items gives 14 entries and ends paging. An empty later
     * page only ends paging. An empty page 1 hides the list and footer while leaving
     * mNannyRecommendOrderList as it was until the next non-empty page 1 clears it.
     */
    @Override
    public void onNannyOrderInfoSucceed(NannyOrderWrapperBean nannyOrderListBean) {
        ArrayList<NannyOrderBean> tempList = nannyOrderListBean.getPlist();
        if (tempList != null && tempList.size() > 0) {
            if (mNannyPageIndex == 1) {
                mNannyRecommendOrderList.clear();
            }
            mNannyRecommendOrderList.addAll(tempList);
            mNannyOrderAdapter.setData(mNannyRecommendOrderList);
            if (tempList.size() >= 10) {
                hasmore = true;
            } else {
                hasmore = false;
            }
            mFooterAdapter.setCount(1);
            mFooterAdapter.setHasMore(hasmore);
        } else {
            if (mNannyPageIndex > 1) {
                hasmore = false;
                mFooterAdapter.setHasMore(hasmore);

            } else {
                mNannyOrderAdapter.setData(null);
                mFooterAdapter.setCount(0);
                mFooterAdapter.setHasMore(false);
            }

        }
        mNannyOrderAdapter.notifyDataSetChanged();
        mFooterAdapter.notifyDataSetChanged();
    }

    /**
     * Called by the presenter when a load ends, so the pull-to-refresh spinner stops. It does
     * nothing if no refresh is running.
     */
    @Override
    public void setRefreshingStop() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * getResult() is read without a null check, so the presenter must supply it. A showsch of 0
     * shows the top reminder, with the person count and config URL from the bean.
     */
    @Override
    public void onMMatronInfoSucceed(HomeMMatronBean mHomeMMatronBean) {
        if (mHomeMMatronBean.getResult().getShowsch() == 0) {
            mMatronRemindTopAdapter.setCount(1);
            mMatronRemindTopAdapter.setPersonCount(mHomeMMatronBean.getResult().getSetcount());
            mMatronRemindTopAdapter.setmConfigUlr(mHomeMMatronBean.getConfigUrl());
        } else {
            mMatronRemindTopAdapter.setCount(0);
        }
        //近期订单处理
        if (mHomeMMatronBean.getOrders() != null && mHomeMMatronBean.getOrders().size() > 0) {
            mMatronRecentTitleAdapter.setCount(1);
            if (mHomeMMatronBean.getResult().getShoworder() == 1) {
                // 移除列表中 type 为 1 的订单
                Iterator<MMatronRecentOrderBean> iter = mHomeMMatronBean.getOrders().iterator();
                MMatronRecentOrderBean tempBean;
                while (iter.hasNext()) {
                    tempBean = iter.next();
                    if (tempBean.getType() == 1) {
                        iter.remove();
                    }
                }
            }

            // This check runs again after filtering. For example, three recent orders that are all
            // type 1 with showorder 1 leave an empty list, so the recent title is hidden.
            if (mHomeMMatronBean.getOrders().size() > 0) {
                mMatronRecentOrderList.clear();
                mMatronRecentOrderList.addAll(mHomeMMatronBean.getOrders());
                mMatronRecentOrderAdapter.setData(mMatronRecentOrderList);
                mMatronRecentOrderAdapter.setDataBean(mHomeMMatronBean);
            } else {
                mMatronRecentTitleAdapter.setCount(0);
                mMatronRecentOrderAdapter.setData(null);
            }

        } else {
            mMatronRecentTitleAdapter.setCount(0);
            mMatronRecentOrderAdapter.setData(null);
        }

        //推荐订单处理
        if (mHomeMMatronBean.getCrmorders() != null && mHomeMMatronBean.getCrmorders().size() > 0) {
            // mMatronRecommendTitleAdapter exists only when initMMatronView took one of its two
            // seller branches. This method relies on that.
            mMatronRecommendTitleAdapter.setCount(1);
            mMatronRecommendTitleAdapter.setmConfigUlr(mHomeMMatronBean.getConfigUrl());
            if (UserIdentity.getInstance(mActivity).isYuesaoSeller()) {
                mMatronRecommendTitleAdapter.setVisiblePart(TITLE_TO_FILTER);
            } else if (UserIdentity.getInstance(mActivity).isYuesaoNoSeller()) {
                mMatronRecommendTitleAdapter.setVisiblePart(TITLE_ROLL_MESSAGE);
                mMatronRecommendTitleAdapter.setRollMessageData(mHomeMMatronBean.getOrderWorkers());
            }
            // This path reloads the first page, so the shared list is replaced, not appended to.
            // mMatronPageIndex is reset to 1 here as well, to match the list.
            mMatronPageIndex = 1;
            mMatronRecommendOrderList.clear();
            mMatronRecommendOrderList.addAll(mHomeMMatronBean.getCrmorders());
            mMatronRecommendOrderAdapter.setData(mMatronRecommendOrderList);
            mMatronRecommendOrderAdapter.setDataBean(mHomeMMatronBean);
            // isNomore on the first page sets the paging state that the scroll listener checks for
            // page 2.
            if (mHomeMMatronBean.isNomore()) {
                hasmore = false;
            } else {
                hasmore = true;
            }
            mFooterAdapter.setHasMore(hasmore);
            mFooterAdapter.setCount(1);

        } else {
            mMatronRecommendTitleAdapter.setCount(0);
            mMatronRecommendOrderAdapter.setData(null);
            mMatronRecommendOrderAdapter.setDataBean(null);
            mFooterAdapter.setCount(0);
        }

        // The bottom reminder depends on whether any remaining recent order has type 2. For
        // example, isNosix true with recent types {1, 3} shows it and hides the footer, while {2}
        // hides it.
        boolean hasType2Order = false;
        if (mHomeMMatronBean.getOrders() != null && mHomeMMatronBean.getOrders().size() > 0) {
            for (int i = 0; i < mHomeMMatronBean.getOrders().size(); i++) {
                if (mHomeMMatronBean.getOrders().get(i).getType() == 2) {
                    hasType2Order = true;
                    break;
                }
            }
        }
        if (mHomeMMatronBean.isNosix() && !hasType2Order) {
            mMatronRemindBottomAdapter.setCount(1);
            mMatronRemindBottomAdapter.setPersonCount(mHomeMMatronBean.getResult().getSetcount());
            mMatronRemindBottomAdapter.setmConfigUlr(mHomeMMatronBean.getConfigUrl());
            mFooterAdapter.setCount(0);
        } else {
            mMatronRemindBottomAdapter.setCount(0);
        }
        // All seven matron modules are notified unconditionally, so any count change above takes
        // effect together.
        mMatronRemindTopAdapter.notifyDataSetChanged();
        mMatronRecentTitleAdapter.notifyDataSetChanged();
        mMatronRecentOrderAdapter.notifyDataSetChanged();
        mMatronRecommendTitleAdapter.notifyDataSetChanged();
        mMatronRecommendOrderAdapter.notifyDataSetChanged();
        mFooterAdapter.notifyDataSetChanged();
        mMatronRemindBottomAdapter.notifyDataSetChanged();
    }

    /**
     * Read by the presenter to choose which recommend page to request.
     */
    @Override
    public int getMMatronPageIndex() {
        return mMatronPageIndex;
    }

    @Override
    public int getNannyPageIndex() {
        return mNannyPageIndex;
    }

    /**
     * The presenter clears this after a page request finishes. Until then the scroll listener will
     * not start another request.
     */
    @Override
    public void setLoadingMoreFlag(boolean flag) {
        loadingMore = flag;
    }

    @Override
    public void showNetworkErrorLayout(boolean bShow) {
        if (bShow) {
            mNetworkErrorLayout.setVisibility(View.VISIBLE);
        } else {
            mNetworkErrorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The text is set only when the label goes from hidden to visible. While it is already
     * showing, a new strContent is not applied.
     */
    @Override
    public void showNetworkExceptionLayout(boolean bShow, String strContent) {
        if (bShow && mNetException.getVisibility() != View.VISIBLE) {
            mNetException.setVisibility(View.VISIBLE);
            mNetException.setText(strContent);
        } else if (!bShow) {
            mNetException.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty list hides the recent-order title and clears the recent-order module.
     * Otherwise one title row is shown above the list.
     */
    @Override
    public void onNannyRecentOrderSucceed(List<NannyOrderBean> list) {
        if (list != null && list.size() > 0) {
            mNannyRecentTitleAdapter.setCount(1);
            mNannyRecentOrderAdapter.setData(list);
        } else {
            mNannyRecentTitleAdapter.setCount(0);
            mNannyRecentOrderAdapter.setData(null);
        }
        mNannyRecentTitleAdapter.notifyDataSetChanged();
        mNannyRecentOrderAdapter.notifyDataSetChanged();
    }

    /**
     * An orderId of 0 means there is no next order. The no-result hint is then shown with the
     * JIAZHENG state and the no-next-order text; otherwise the next-order row shows the bean.
     * Either way the not-seller notice is hidden, and the message grid is not touched.
     */
    @Override
    public void onCleanerNextOrderInfoSucceed(NextOrderBean nextOrderInfoBean) {
        mCleanerNextTitleAdapter.setCount(1);
        mCleanerNextTitleAdapter.setRightTitle(getResources().getString(R.string.title_order_more));
        if (nextOrderInfoBean.getOrderId() == 0) {
            mNextOrderAdapter.setMCount(0);

            mCommonOrderNoResultAdapter.setCount(1);
            mCommonOrderNoResultAdapter.setPstate(
                    UserIdentity.getInstance(mActivity).JIAZHENG);
            mCommonOrderNoResultAdapter.setPstateStr(
                    getResources().getString(R.string.main_no_next_order));
        } else {
            mNextOrderAdapter.setMCount(1);
            mNextOrderAdapter.setData(nextOrderInfoBean);

            mCommonOrderNoResultAdapter.setCount(0);
        }
        mNextOrderAdapter.notifyDataSetChanged();
        mCommonOrderNoResultAdapter.notifyDataSetChanged();
        mCleanerNextTitleAdapter.setVisiblePart(TITLE_MORE);
        mCleanerNextTitleAdapter.notifyDataSetChanged();

        mNotSellerAdapter.setMCount(0);
        mNotSellerAdapter.notifyDataSetChanged();
    }

    /**
     * This is the opposite state to onCleanerNextOrderInfoSucceed: the title, next order and
     * no-result hint are hidden and the message grid is emptied. The not-seller notice is shown
     * only for a non-zero code; with code 0 its count is left as it was.
     */
    @Override
    public void onNotSellerModuleSucceed(NotSellerModuleBean notSellerBean) {
        mCleanerNextTitleAdapter.setCount(0);
        mCleanerNextTitleAdapter.notifyDataSetChanged();

        mNextOrderAdapter.setMCount(0);
        mNextOrderAdapter.notifyDataSetChanged();

        mCommonOrderNoResultAdapter.setCount(0);
        mCommonOrderNoResultAdapter.notifyDataSetChanged();

        mMessageModuleAdapter.setList(new ArrayList<OrderCountInfoBean>());
        mMessageModuleAdapter.notifyDataSetChanged();
        if (notSellerBean.getCode() != 0) {
            mNotSellerAdapter.setMCount(1);
            mNotSellerAdapter.setData(notSellerBean);
            mNotSellerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the grid's list, so counts from an earlier call are not kept.
     */
    @Override
    public void onMessageModuleSucceed(List<OrderCountInfoBean> list) {
        mMessageModuleAdapter.setList(list);
        mMessageModuleAdapter.notifyDataSetChanged();
    }

    /**
     * Stored for the next scroll-triggered nanny page request.
     */
    @Override
    public void setNannyAllOrderFlag(boolean bAllFlag) {
        this.mNannyAllOrderFlag = bAllFlag;
    }

    /**
     * A null or empty title hides the all-order title module. Otherwise the text is set and one
     * row is shown.
     */
    @Override
    public void setNannyOrderTitle(String strTitle) {
        if (!TextUtils.isEmpty(strTitle)) {
            mNannyOrderTitleAdapter.setTitle(strTitle);
            mNannyOrderTitleAdapter.setCount(1);
        } else {
            mNannyOrderTitleAdapter.setCount(0);
        }
        mNannyOrderTitleAdapter.notifyDataSetChanged();
    }

    @Override
    public void setNannyEmptyViewTitle(String strTitle) {
        if (!TextUtils.isEmpty(strTitle)) {
            mNannyEmptyTitleAdapter.setTitle(strTitle);
            mNannyEmptyTitleAdapter.setCount(1);
        } else {
            mNannyEmptyTitleAdapter.setCount(0);
        }
        mNannyEmptyTitleAdapter.notifyDataSetChanged();
    }

    /**
     * pstate 100 selects the nanny hint with its tip bean; the cleaner role passes JIAZHENG
     * instead. A null bean hides the hint.
     */
    @Override
    public void setNannyOrderHint(NannyOrderModuleBean.NoOrderTipDto bean) {
        if (bean != null) {
            mCommonOrderNoResultAdapter.setCount(1);
            mCommonOrderNoResultAdapter.setPstate(100);
            mCommonOrderNoResultAdapter.setNoOrderTipDto(bean);
            mCommonOrderNoResultAdapter.notifyDataSetChanged();
        } else {
            // 不显示无订单提示
            mCommonOrderNoResultAdapter.setCount(0);
            mCommonOrderNoResultAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the all-orders list and its footer, and marks the footer as having no more pages.
     */
    @Override
    public void setNannyOrderInvisible() {
        mNannyOrderAdapter.setData(null);
        mFooterAdapter.setHasMore(false);
        mFooterAdapter.setCount(0);
        mNannyOrderAdapter.notifyDataSetChanged();
        mFooterAdapter.notifyDataSetChanged();

    }

    /**
     * The reminder module is shown, with the bean, only when the order model state is 3.
     */
    @Override
    public void onScheduleReminderSucceed(NannyOrderModuleBean nannyOrderModuleBean) {
        if (nannyOrderModuleBean.getOrderModelState() == 3) {
            mNannyRemindAdapter.setCount(1);
            mNannyRemindAdapter.setBean(nannyOrderModuleBean);
            mNannyRemindAdapter.notifyDataSetChanged();
        } else {
            mNannyRemindAdapter.setCount(0);
            mNannyRemindAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends a later recommend page to the shared list. The footer shows whatever hasmore
     * currently holds, such as the value last set through setNoMore. An empty or null page ends
     * paging instead.
     */
    @Override
    public void onMMatronListInfoSucceed(List<MMatronRecommendOrderBean> lists,
                                         HomeMMatronBean bean) {
        if (lists != null && lists.size() > 0) {
            mMatronRecommendOrderList.addAll(lists);
            mMatronRecommendOrderAdapter.setData(mMatronRecommendOrderList);

            mFooterAdapter.setCount(1);
            mFooterAdapter.setHasMore(hasmore);
            mMatronRecommendOrderAdapter.notifyDataSetChanged();
            mFooterAdapter.notifyDataSetChanged();
        } else {
            hasmore = false;
            mFooterAdapter.setHasMore(hasmore);
            mFooterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inverted here into the hasmore field that the scroll listener and the footer use.
     */
    @Override
    public void setNoMore(boolean noMore) {
        hasmore = !noMore;
    }


    /**
     * Returns the activity captured by the base fragment instead of the framework context.
     */
    @Override
    public Context getContext() {
        new StringBuilder("getContext:").append(mActivity);
        return mActivity;
    }


    /**
     * The presenter lifecycle is handled by a HomeDelegate that receives this fragment as both its
     * arguments.
     */
    @NonNull
    @Override
    protected FLifecycleDelegate<IHomePresenter.IHomeView, IHomePresenter> getLifecycleDelegate() {
        return new HomeDelegate<IHomePresenter.IHomeView, IHomePresenter>(this, this);
    }

    /**
     * Resets both page indices and hasmore whatever the role, then reloads the banner and the home
     * order data. The retry click reuses this method.
     */
    @Override
    public void onRefresh() {
        hasmore = false;
        mMatronPageIndex = 1;
        mNannyPageIndex = 1;
        getPresenter().getBannerButtonData(mActivity);
        getPresenter().getHomeOrderData(mActivity);
    }


    @Override
    public void stateError() {

    }

    @Override
    public void stateEmpty() {

    }

    @Override
    public void stateLoading() {

    }

    /**
     * Presenter messages are shown as an alert on the host activity.
     */
    @Override
    public void showMsg(String msg) {
        MyHelp.ShowAlertMsg(getActivity(), msg);
    }


    /**
     * clear() disposes the RxBus subscription while leaving the container usable. The check skips
     * a container never created because initData did not run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }

    /**
     * The click is first reported to the instrumentation agent. Only the retry view is handled.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_refresh_data:
                showNetworkErrorLayout(false);
                onRefresh();
                break;
        }
    }

}
