/*
 * Shows a user profile page: a header with name, city, identity, avatar and badges, a grid of
 * buttons, and a vertical list of menu entries, all filled from one MineInfoBean passed to
 * onMineInfoSunceed. initView wires the click handlers, the grid and list adapters, and a scroll
 * listener that fades in the host activity's title bar. When offline, initData shows a no-network
 * view; it also subscribes to string events from RxBus, and one of them triggers a reload through
 * the presenter. The cached bean is read later by onClick to open the profile web page or the
 * identity-switch screen. stateError replaces the scroll content with a retry view whose retry
 * calls getData.
 */
package com.ralsario.jz.ayi.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.activity.ChangeIdentityActivity;
import com.ralsario.jz.ayi.activity.CommonWebActivity;
import com.ralsario.jz.ayi.adapter.MineEntranceAdapter;
import com.ralsario.jz.ayi.adapter.MineGridRVAdapter;
import com.ralsario.jz.ayi.base.mvp.FLifecycleDelegate;
import com.ralsario.jz.ayi.base.mvp.MvpFragment;
import com.ralsario.jz.ayi.bean.MineInfoBean;
import com.ralsario.jz.ayi.bean.ServiceInfoDto;
import com.ralsario.jz.ayi.presenter.MinePresenter;
import com.ralsario.jz.ayi.presenter.delegate.MineDelegate;
import com.ralsario.jz.ayi.presenter.ipresenter.IMinePresenter;
import com.ralsario.jz.ayi.replugin.provider.LogParamsProvider;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.jz.ayi.utils.MyMapUtils;
import com.ralsario.jz.ayi.utils.RxBus;
import com.ralsario.jz.ayi.utils.SpaceItemDecoration;
import com.ralsario.jz.ayi.utils.UserIdentity;
import com.ralsario.jz.ayi.views.CommonErrorView;
import com.ralsario.jz.ayi.views.CommonTitleView;
import com.ralsario.jz.ayi.views.RalsarioLogoProgressBar;
import com.ralsario.jz.pluginloader.plugins.YuesaoPlugin;
import com.ralsario.jz.replugin.log.LogDataUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener and as the view the presenter reports to. The generic arguments
 * tie this fragment to IMinePresenter and its IMineView.
 */
@Instrumented
public class MineFragment extends MvpFragment<IMinePresenter.IMineView, IMinePresenter> implements View.OnClickListener, IMinePresenter.IMineView {

    /**
     * Holder for the error or no-network layout. stateError does nothing while this field is not
     * bound.
     */
    @BindView(R.id.ui_error_view)
    View errorView;

    @BindView(R.id.id_recyclerview_horizontal)
    RecyclerView mHorizontalRv;

    @BindView(R.id.tv_mine_yuesao_level)
    TextView mYuesaoLevel;

    @BindView(R.id.tv_mine_address)
    TextView mAddress;
    @BindView(R.id.tv_mine_username)
    TextView mUserName;
    @BindView(R.id.tv_mine_worknum)
    TextView mWorkNum;
    @BindView(R.id.tv_current_identity)
    TextView mCurrentIdentity;

    @BindView(R.id.iv_mine_coin_yuesao)
    ImageView mCoinYuesao;
    @BindView(R.id.iv_level)
    ImageView mlevel;
    @BindView(R.id.ci_mine_head)
    ImageView mHeadView;
    @BindView(R.id.iv_authenticated)
    ImageView mAuthenticatedState;

    @BindView(R.id.rv_entrance)
    RecyclerView mEntranceRecyclerview;

    /**
     * Hidden whenever the error view is shown and made visible again on a successful retry. Its
     * vertical offset drives the title fade.
     */
    @BindView(R.id.scrollview)
    NestedScrollView mScrollView;


    /**
     * Started in initView, hidden by setProgressBarGone, and restarted with reloadAnim(800) on
     * retry.
     */
    @BindView(R.id.progressBar)
    RalsarioLogoProgressBar mProgressBar;

    private MineGridRVAdapter mMineGridRVAdapter;

    /**
     * Compared with getSellerState in dealHeadView. Value 1 selects the branch that shows the work
     * number and level badges, value 6 selects its own badge, and any other value gets the default
     * badge.
     */
    public static final int sellerState_DaoJian = 1;
    public static final int sellerState_LiZhi = 6;

    /**
     * Compared with getSellerLevel to pick the mlevel drawable. Values 3, 4 and 5 each have a
     * drawable; any other value hides mlevel.
     */
    public static final int Level_Exellent = 3;
    public static final int Level_Core = 4;
    public static final int Level_Common = 5;
    /**
     * If the parsed level equals either of these values, the level text gets the coin background
     * and white text.
     */
    public static final int Yuesao_Level_Coin = 6;
    public static final int Yuesao_Level_Glod = 7;
    /**
     * The same list instance is given to MineEntranceAdapter in initView. onMineInfoSunceed
     * empties and refills it in place.
     */
    private List<MineInfoBean.CommonEntranceBean> entranceBeanList;

    private MineEntranceAdapter mineEntranceAdapter;

    /**
     * Kept as a field so onMineInfoSunceed can change the span count after data arrives.
     */
    GridLayoutManager gridLayoutManager;

    /**
     * Null until the first successful load, so a tap on the switch button before then only logs
     * the click.
     */
    List<ServiceInfoDto> selServiceInfoDtos;

    @BindView(R.id.rl_mine_changeidentity_btn)
    RelativeLayout rlChangeIdentityBtn;//点击切换身份

    /////////toolbar
    CommonTitleView mTitleView;
    /**
     * Scroll distance in pixels over which the title fades in. initView sets it to 40.
     */
    private int mHeight;
    TextView mTvTitle;
    TextView mTitleRight;

    /**
     * Holds the RxBus subscription made in initData until onDestroy clears it.
     */
    private CompositeDisposable compositeDisposable;

    @NonNull
    @Override
    public IMinePresenter initPresenter() {
        // Builds the presenter with the host activity and this fragment as its view.
        return new MinePresenter(getActivity(), this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment;
    }

    @Override
    protected void initView(View view) {
        // The loading animation starts before any data exists.
        mProgressBar.showRalsarioProgressBar();
        mHeadView.setOnClickListener(this);
        mUserName.setOnClickListener(this);
        rlChangeIdentityBtn.setOnClickListener(this);

        // Looked up in the host activity, not in this fragment's layout, so the activity's layout
        // must contain main_title.
        mTitleView = getActivity().findViewById(R.id.main_title);
        mTvTitle = mTitleView.getTvTitle();
        mTitleRight = mTitleView.getBtRight();
        // Title text and right button start transparent, matching scroll offset 0.
        mTvTitle.setAlpha(0);
        mTitleRight.setAlpha(0);
        mHeight = 40;
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // With mHeight 40: scrollY 0 or less gives alpha 0, scrollY 10 gives 10/40 = 0.25,
                // and scrollY 40 or more gives full opacity.
                if (scrollY <= 0) {
                    mTvTitle.setAlpha(0);
                    mTitleRight.setAlpha(0);
                } else if (scrollY > 0 && scrollY < mHeight) { //滑动距离小于mHeight时，标题透明度渐变
                    float scale = (float) scrollY / mHeight;
                    float alpha = scale;
                    mTvTitle.setAlpha(alpha);
                    mTitleRight.setAlpha(alpha);

                } else {
                    mTvTitle.setAlpha(1.0f);
                    mTitleRight.setAlpha(1.0f);
                }
            }
        });


        // Starts with four columns; onMineInfoSunceed replaces this with the button count once
        // data arrives.
        gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        mHorizontalRv.setLayoutManager(gridLayoutManager);

        mMineGridRVAdapter = new MineGridRVAdapter(getActivity());
        mHorizontalRv.addItemDecoration(new SpaceItemDecoration(0));//设置分割线
        mHorizontalRv.setAdapter(mMineGridRVAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mEntranceRecyclerview.setLayoutManager(linearLayoutManager);//这里用线性显示 类似于listview
        // Nested scrolling is off, so the list moves with the enclosing NestedScrollView instead
        // of scrolling on its own.
        mEntranceRecyclerview.setNestedScrollingEnabled(false);
        // Created empty here and handed to the adapter; filled later by onMineInfoSunceed.
        entranceBeanList = new ArrayList<>();
        mineEntranceAdapter = new MineEntranceAdapter(getActivity(), entranceBeanList);
        mEntranceRecyclerview.setAdapter(mineEntranceAdapter);

    }


    @Override
    protected void initData() {
        //保证第一次进入时，没有网络也能显示error页面
        if (!MyHelp.isNetworkAvailable(getActivity())) {
            mScrollView.setVisibility(View.GONE);
            // The retry only acts when the network is available again; otherwise the tap does
            // nothing, with no toast unlike stateError's retry.
            showNoNetworkView(errorView, new CommonErrorView.onRefreshClickListener() {
                @Override
                public void onRefreshClickSuccess() {
                    if (MyHelp.isNetworkAvailable(getActivity())) {
                        mScrollView.setVisibility(View.VISIBLE);
                        mProgressBar.reloadAnim(800);
                        hideError();
                        getData();
                    }
                }
            });
        }
        // A new container is made on each initData call. onSubscribe adds the subscription to it
        // so onDestroy can dispose it.
        compositeDisposable = new CompositeDisposable();
        // Every String posted to the bus arrives here, but only the exact text
        // "refresh_mine_pagedata" reloads the profile. Other strings, errors and completion are
        // ignored.
        RxBus.getInstance().toObservable(String.class).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }
            @Override
            public void onNext(@io.reactivex.annotations.NonNull String dateBean) {
                if (!TextUtils.isEmpty(dateBean) && dateBean.equals("refresh_mine_pagedata")) {
                    getPresenter().getUserDetailInfo();
                }
            }
            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
            }
            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Shared reload entry used by both retry handlers.
     */
    public void getData() {
        getPresenter().getUserDetailInfo();
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes the RxBus subscription, so the bus stops calling into this fragment after
        // it is destroyed.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }



    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes the click to VdsAgent first, then handles it by view id.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ci_mine_head:
            case R.id.tv_mine_username:
                // Needs a loaded bean with a non-empty seller URL; otherwise no page opens, but
                // the click is still logged below.
                if (mineInfoBean != null && !TextUtils.isEmpty(mineInfoBean.getSellerInfoUrl())) {
                    // Yuesao identities open the page through YuesaoPlugin. Others use
                    // CommonWebActivity, whose last argument is 1 on KitKat and above and 0 below.
                    if (UserIdentity.getInstance(mActivity).isYuesao()) {
                        YuesaoPlugin.getInstance().invokeWebOneActivity(getActivity(), getResources().getString(R.string.title_resume), mineInfoBean.getSellerInfoUrl());
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            CommonWebActivity.invoke(getActivity(), mineInfoBean.getSellerInfoUrl(), getResources().getString(R.string.title_resume), 1,1);
                        } else {
                            CommonWebActivity.invoke(getActivity(), mineInfoBean.getSellerInfoUrl(), getResources().getString(R.string.title_resume), 1,0);
                        }
                        CommonWebActivity.setShareContentDto(mineInfoBean.getShareContentDto());//这里设置资料的分享
                    }
                }
                logData("click_avat_and_name");
                break;
            case R.id.rl_mine_changeidentity_btn:
                // Opens the switch screen only after a load has supplied the service list.
                if (selServiceInfoDtos != null) {
                    ChangeIdentityActivity.invoke(getActivity(), selServiceInfoDtos);
                }
                logData("click_swit_identity");
                break;
            default:
                break;
        }
    }


    /**
     * A null bean is ignored. The API level annotation matches View.setBackground(Drawable), which
     * was added in Jelly Bean.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void dealHeadView(MineInfoBean mineInfoBean) {
        if (mineInfoBean != null) {
            mUserName.setText(mineInfoBean.getName());
            mAddress.setText(mineInfoBean.getCityName());
            mCurrentIdentity.setText(mineInfoBean.getServiceName());
            Glide.with(getActivity()).asBitmap().load(mineInfoBean.getPic()).dontAnimate()
                    .placeholder(R.drawable.invite_default_avatar).into(mHeadView);
            // The yuesao service shows the work number, level text and level badge; other services
            // hide them. The seller-state branches below can change these again.
            if (mineInfoBean.getServiceId() == UserIdentity.getInstance(getActivity()).YUESAO) {
                mWorkNum.setVisibility(View.VISIBLE);
                mYuesaoLevel.setVisibility(View.VISIBLE);
                mlevel.setVisibility(View.VISIBLE);
            } else {
                mWorkNum.setVisibility(View.GONE);
                mYuesaoLevel.setVisibility(View.GONE);
                mlevel.setVisibility(View.GONE);
            }
            if (mineInfoBean.getSellerState() == sellerState_DaoJian) {//到家认证
                mAuthenticatedState.setBackground(getActivity().getResources().getDrawable(R.drawable.mine_ralsario_authenticated));
                // Overrides the visibility set above: here the work number shows only when
                // customNo is non-empty, even for a non-yuesao service. Its text is set even while
                // hidden.
                mWorkNum.setVisibility(!TextUtils.isEmpty(mineInfoBean.getCustomNo()) ? View.VISIBLE : View.GONE);
                mWorkNum.setText(String.format(getResources().getString(R.string.sellor_worknum), String.valueOf(mineInfoBean.getCustomNo())));
                // Example: 4 gives the core drawable, 3 excellent, 5 common, and any other level,
                // such as 0, hides mlevel.
                int levelInfo = mineInfoBean.getSellerLevel();
                if (levelInfo == Level_Core) {
                    mlevel.setBackground(getActivity().getResources().getDrawable(R.drawable.mine_core));
                } else if (levelInfo == Level_Exellent) {
                    mlevel.setBackground(getActivity().getResources().getDrawable(R.drawable.mine_excellent));
                } else if (levelInfo == Level_Common) {
                    mlevel.setBackground(getActivity().getResources().getDrawable(R.drawable.mine_common));
                } else {
                    mlevel.setVisibility(View.GONE);
                }
                // 没有级别时隐藏级别展示
                if (mineInfoBean.getLevel() == null || Integer.valueOf(mineInfoBean.getLevel()) <= 0 || TextUtils.isEmpty(mineInfoBean.getLevelStr())) {
                    mCoinYuesao.setVisibility(View.GONE);
                    mYuesaoLevel.setVisibility(View.GONE);
                } else {
                    mCoinYuesao.setVisibility(View.VISIBLE);
                    // Example: level 6 with a non-empty levelStr shows the coin icon, coin
                    // background and white text. Level 2 shows the icon and text but leaves the
                    // background and color as they were. Null, 0 or an empty levelStr hides both
                    // views (checked above).
                    if (Integer.valueOf(mineInfoBean.getLevel()) == Yuesao_Level_Coin || Integer.valueOf(mineInfoBean.getLevel()) == Yuesao_Level_Glod) {
                        mYuesaoLevel.setBackground(getResources().getDrawable(R.drawable.bg_level_coin_yuesao));
                        mYuesaoLevel.setTextColor(getResources().getColor(R.color.white));
                    }
                    mYuesaoLevel.setText(mineInfoBean.getLevelStr());
                }
            } else if (mineInfoBean.getSellerState() == sellerState_LiZhi) {///离职认证
                // Only the badge changes and the level text hides; mlevel and the work number keep
                // the visibility from the service check.
                mAuthenticatedState.setBackground(getActivity().getResources().getDrawable(R.drawable.mine_unauthenticated_lizhi));
                mYuesaoLevel.setVisibility(View.GONE);
            } else {
                mAuthenticatedState.setBackground(getActivity().getResources().getDrawable(R.drawable.mine_unauthenticated));
                mYuesaoLevel.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Latest successful result, null before the first load. onClick reads it.
     */
    MineInfoBean mineInfoBean;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onMineInfoSunceed(MineInfoBean mineInfoBean) {
        // Stored before the UI is updated so later clicks see this data.
        this.mineInfoBean = mineInfoBean;
        dealHeadView(mineInfoBean);
        mMineGridRVAdapter.setBeanList(mineInfoBean.getSellerInfoButtons());
        // User details for the grid adapter. The name falls back to the mobile number when empty.
        Bundle data = new Bundle();
        data.putString("userAvatarUrl", mineInfoBean.getPic());
        if (!TextUtils.isEmpty(mineInfoBean.getName())) {
            data.putString("username", mineInfoBean.getName());
        } else {
            data.putString("username", mineInfoBean.getMobile());
        }
        data.putString("jobNumber", mineInfoBean.getCustomNo());
        // String.valueOf turns a null service name into the text "null".
        data.putString("serverName", String.valueOf(mineInfoBean.getServiceName()));
        mMineGridRVAdapter.setUserInfo(data);
        mMineGridRVAdapter.setShareBean(mineInfoBean.getShareContentDto());
        // One column per button, and at least one column, since GridLayoutManager
        // rejects a span count below 1.
        gridLayoutManager.setSpanCount(Math.max(1, mineInfoBean.getSellerInfoButtons().size()));
        // Kept for the identity-switch screen opened from onClick.
        selServiceInfoDtos = mineInfoBean.getSelServiceInfoDtos();
        // Clearing before adding keeps entries from an earlier load out of the list.
        if (entranceBeanList != null && entranceBeanList.size() > 0) {
            entranceBeanList.clear();
        }
        entranceBeanList.addAll(mineInfoBean.getSellerInfoMenus());
        mineEntranceAdapter.setData(entranceBeanList);
        mineEntranceAdapter.setShareBean(mineInfoBean.getShareContentDto());
        mineEntranceAdapter.notifyDataSetChanged();
    }

    @Override
    public void setProgressBarGone() {
        // Stops the loading animation started in initView.
        mProgressBar.hideRalsarioProgressBar();
    }

    @Override
    public void stateEmpty() {

    }

    @Override
    public void stateError() {
        // Returns without action while errorView is not bound.
        if (errorView != null) {
            mScrollView.setVisibility(View.GONE);
            showNoNetworkView(errorView, new CommonErrorView.onRefreshClickListener() {
                @Override
                public void onRefreshClickSuccess() {
                    if (MyHelp.isNetworkAvailable(getActivity())) {
                        // Unlike initData's retry, this one makes the title fully opaque and shows
                        // a toast when still offline.
                        mTvTitle.setAlpha(1.0f);
                        mTitleRight.setAlpha(1.0f);
                        mScrollView.setVisibility(View.VISIBLE);
                        mProgressBar.reloadAnim(800);
                        hideError();
                        getData();
                    } else {
                        MyHelp.toastForShort(getActivity(), getActivity().getResources().getString(R.string.network_loss));
                    }
                }
            });
        }
    }

    @Override
    public void stateLoading() {

    }

    @NonNull
    @Override
    protected FLifecycleDelegate<IMinePresenter.IMineView, IMinePresenter> getLifecycleDelegate() {
        // This fragment is passed to the delegate in both argument positions.
        return new MineDelegate<>(this, this);
    }


    /**
     * Each click in onClick reports the event "click_pers_information" under "my"/"my", with the
     * given position id, for example "click_swit_identity".
     */
    private void logData(String position){
        LogDataUtil.reportWidgetEvent("click_pers_information", LogParamsProvider.getInstance().mapExtraParams("my", "my", new MyMapUtils().put("position_id", position)));
    }

}
