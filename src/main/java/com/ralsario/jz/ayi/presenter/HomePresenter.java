/*
 * Drives the home screen for three worker identities by fetching data, turning it into calls on
 * the attached view, and falling back to locally cached data when some requests fail.
 * getHomeOrderData picks the branch: nanny users load a module list whose entries decide which
 * order lists to request next, maternity-nurse users load one main payload plus paged
 * recommendations, and cleaning users load either a next-order module and a message module or a
 * single non-seller module. Most callbacks first check that a view is still attached, stop the
 * refresh or load-more indicator, and show or hide a network error layout, using the slow-network
 * text for socket timeouts and the lost-network text otherwise. Two string fields remember which
 * nanny module currently owns the shared order view and the shared empty view, so a later refresh
 * can clear what an earlier one set.
 */
package com.ralsario.jz.ayi.presenter;

import android.content.Context;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.base.BaseFragment;
import com.ralsario.jz.ayi.base.mvp.MvpBasePresenter;
import com.ralsario.jz.ayi.bean.HomeBannerButtonBean;
import com.ralsario.jz.ayi.bean.HomeMMatronBean;
import com.ralsario.jz.ayi.bean.MMatronRecommendOrderBean;
import com.ralsario.jz.ayi.bean.NannyOrderBean;
import com.ralsario.jz.ayi.bean.NannyOrderModuleBean;
import com.ralsario.jz.ayi.bean.NannyOrderWrapperBean;
import com.ralsario.jz.ayi.bean.NextOrderBean;
import com.ralsario.jz.ayi.bean.NotSellerModuleBean;
import com.ralsario.jz.ayi.bean.OrderCountInfoBean;
import com.ralsario.jz.ayi.db.AYiDBDao;
import com.ralsario.jz.ayi.model.HomeDataSource;
import com.ralsario.jz.ayi.presenter.ipresenter.IHomePresenter;
import com.ralsario.jz.ayi.utils.UserIdentity;
import com.ralsario.myretrofitlib.http.HttpMethod;
import com.ralsario.myretrofitlib.progress.OnNextListener;
import com.ralsario.myretrofitlib.subscriber.Subscriber;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：首页的Presenter层实现
 **/
public class HomePresenter extends MvpBasePresenter<IHomePresenter.IHomeView> implements IHomePresenter {

    private static final String TAG = HomePresenter.class.getSimpleName();

    /**
     * Values of getOrderModelState() for each nanny module: 0 hides the module, 1 shows an order
     * list fetched by a separate request, 2 shows an empty-order hint built from the module's own
     * tip data.
     */
    private final int MODULE_INVISIBLE = 0;//模块不可见
    private final int MODULE_SHOW_ORDER_LIST = 1;//模块可见,订单列表
    private final int MODULE_SHOW_HINT_TEXT = 2;//模块可见,空订单提示
    /**
     * Markers stored in nannyOrderViewFlag and nannyEmptyViewFlag; they record whether the
     * recommended module or the all-orders module last filled the shared order view or the shared
     * empty view.
     */
    private static final String NANNY_ORDERVIEW_RECOMMEND = "nannyOrderViewRecommend";
    private static final String NANNY_ORDERVIEW_ALL = "nannyOrderViewAll";
    private static final String NANNY_EMPTYVIEW_RECOMMEND = "nannyEmptyViewRecommend";
    private static final String NANNY_EMPTYVIEW_ALL = "nannyEmptyViewAll";
    /**
     * Holds an order-view marker, or the empty string after clearing; it starts as null, which
     * equals neither marker, so an invisible module clears nothing on the first pass.
     */
    private String nannyOrderViewFlag;
    /**
     * Same scheme as nannyOrderViewFlag, using the two empty-view markers.
     */
    private String nannyEmptyViewFlag;
    /**
     * Here it serves as the list index of the schedule reminder module, so the fourth entry of the
     * nanny module list is read at index 3.
     */
    public static final int MODULE_SHOW_SCHEDULE_REMINDER = 3; //排班提醒

    /**
     * Handed to the banner request; no other request in this class uses it.
     */
    private BaseFragment baseFragment;

    public HomePresenter(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }


    /**
     * 获取banner和按钮数据
     */
    @Override
    public void getBannerButtonData(final Context context) {
        // The HomeDataSource singleton is obtained with the view's context while the request
        // itself gets the caller's context; getView() is dereferenced directly here, so a view
        // must be attached when this is called.
        HomeDataSource.getInstance(getView().getContext()).getBannerButton(context, baseFragment).subscribe(new Subscriber(new OnNextListener<HomeBannerButtonBean>() {

            @Override
            public void onNext(HomeBannerButtonBean bannerButtonBean) {
                if (getView() != null) {
                    // A successful response hides any error layout even when the bean is null;
                    // only a non-null bean reaches the view.
                    getView().showNetworkExceptionLayout(false, null);
                    if (bannerButtonBean != null) {
                        getView().onBannerButtonInfoSucceed(bannerButtonBean);
                    }
                }
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                if (getView() != null) {
                    if (e instanceof SocketTimeoutException) {
                        // Timeouts get the slow-network text and every other failure the
                        // lost-network text; after that, cached banner data, if any, is still
                        // delivered so earlier content can be shown.
                        getView().showNetworkExceptionLayout(true, context.getResources().getString(R.string.network_slow));
                    } else {
                        getView().showNetworkExceptionLayout(true, context.getResources().getString(R.string.network_loss));
                    }
                    //获取缓存数据
                    HomeDataSource.getInstance(context).queryBannerData().subscribe(new Consumer<HomeBannerButtonBean>() {
                        @Override
                        public void accept(HomeBannerButtonBean homeBannerButtonBean) throws Exception {
                            // Cached data goes through the same callback as live data, while the
                            // error layout set above stays visible.
                            if (homeBannerButtonBean != null) {
                                getView().onBannerButtonInfoSucceed(homeBannerButtonBean);
                            }
                        }
                    });
                }
            }
        }));
    }


    /**
     * 获取首页订单数据
     *
     * @param context
     */
    @Override
    public void getHomeOrderData(Context context) {
        //阿姨
        if (UserIdentity.getInstance(context).isBaomu()) {
            //阿姨模块列表
            getNannyModule(context);
        } else if (UserIdentity.getInstance(context).isYuesao()) {
            //月嫂
            getMMatronFirstIndexData(context);
        } else if (UserIdentity.getInstance(context).isBaojie()) {
            //钟点工
            if (UserIdentity.getInstance(context).isBaojieSeller()) {
                //保洁帮卖
                //下个订单模块
                getWorkHoursNextOrderData(context);
                //消息排班
                getWorkHoursMessageData(context);

            } else {
                //保洁帮帮
                getWorkHoursNoSellerData(context);
            }
        }
    }

    /**
     * 根据订单状态获取阿姨订单列表
     */
    @Override
    public void getNannyModule(final Context context) {
        // Fetches the module list that decides the nanny layout; onNext does not stop the refresh
        // indicator itself, because dealNannyModuleData either starts list requests whose
        // callbacks stop it or stops it directly.
        HomeDataSource.getInstance(getView().getContext()).getNannyModule(context).subscribe(new Subscriber(new OnNextListener<ArrayList<NannyOrderModuleBean>>() {

            @Override
            public void onNext(ArrayList<NannyOrderModuleBean> moduleBeanList) {
                // A detached view means the module list is dropped, since dealNannyModuleData
                // calls getView() on every branch.
                if (getView() == null) {
                    return;
                }
                //处理订单列表数据
                dealNannyModuleData(moduleBeanList, context);
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                if (getView() == null) {
                    return;
                }
                // The refresh stops here because the follow-up list requests start only if the
                // cache yields modules; the error layout stays up even when cached modules are
                // then processed.
                getView().setRefreshingStop();
                if (e instanceof SocketTimeoutException) {
                    getView().showNetworkExceptionLayout(true, context.getResources().getString(R.string.network_slow));
                } else {
                    getView().showNetworkExceptionLayout(true, context.getResources().getString(R.string.network_loss));
                }
                //获取缓存数据
                HomeDataSource.getInstance(context).queryNannyModule().subscribe(new Consumer<ArrayList<NannyOrderModuleBean>>() {
                    @Override
                    public void accept(ArrayList<NannyOrderModuleBean> nannyOrderModuleBeen) throws Exception {
                        // A null or empty cached list is skipped entirely, which also keeps
                        // dealNannyModuleData from reading index 0 of an empty list.
                        if (nannyOrderModuleBeen != null && nannyOrderModuleBeen.size() > 0) {
                            dealNannyModuleData(nannyOrderModuleBeen, context);
                        }
                    }
                });
            }
        }));
    }

    //处理阿姨订单列表数据
    private void dealNannyModuleData(ArrayList<NannyOrderModuleBean> moduleBeanList, Context context) {
        /*处理近期订单**/
        NannyOrderModuleBean recentModule = moduleBeanList.get(0);
        // The list is read by position: index 0 is the recent-orders module, 1 the recommended
        // module, 2 the all-orders module, and an optional index 3 the schedule reminder; fewer
        // than three entries makes the get calls throw IndexOutOfBoundsException. For recent
        // orders, state 0 clears the list, state 1 fetches it, and state 2 changes nothing.
        switch (recentModule.getOrderModelState()) {
            //模块不可见
            case MODULE_INVISIBLE:
                // Null goes through the same callback that fetched recent lists use.
                getView().onNannyRecentOrderSucceed(null);
                break;
            //代表模块可见,显示接单列表
            case MODULE_SHOW_ORDER_LIST:
                getNannyRecentOrder(context);
                break;
            //代表模块可见,显示空订单提示
            case MODULE_SHOW_HINT_TEXT:
                break;
        }

        /*处理推荐订单**/
        NannyOrderModuleBean recommendModule = moduleBeanList.get(1);
        // The recommended and all-orders modules share one order view and one empty view, so each
        // invisible case clears only what the flags say it owns. Example: a previous refresh left
        // the recommend order marker; now recommend is 0 and all is 1, so this case clears the
        // title, hides the order view and empties the flag, then the all-orders switch sets its
        // own marker and title and requests the full list. When both are 1, the all-orders title
        // and marker overwrite these, though both list requests still start.
        switch (recommendModule.getOrderModelState()) {
            //模块不可见
            case MODULE_INVISIBLE:
                //未关闭空订单
                if (NANNY_EMPTYVIEW_RECOMMEND.equals(nannyEmptyViewFlag)) {
                    // Clears the empty view only when the recommended module filled it; a stored
                    // all-orders marker is left alone.
                    getView().setNannyEmptyViewTitle(null);
                    getView().setNannyOrderHint(null);
                    nannyEmptyViewFlag = "";
                    // The order-view check below still runs, so if this module owned both
                    // views, both are cleared in this pass.
                }
                //未全关闭模块可见界面
                if (NANNY_ORDERVIEW_RECOMMEND.equals(nannyOrderViewFlag)) {
                    getView().setNannyOrderTitle(null);
                    getView().setNannyOrderInvisible();
                    nannyOrderViewFlag = "";
                    break;
                }
                break;
            //代表模块可见,显示接单列表
            case MODULE_SHOW_ORDER_LIST:
                // The marker is set before the request so a later refresh that hides this module
                // knows to clear the order view; false selects the recommended list both in the
                // view flag and in the request.
                nannyOrderViewFlag = NANNY_ORDERVIEW_RECOMMEND;
                getView().setNannyOrderTitle(recommendModule.getOrderModelTitle());
                getView().setNannyAllOrderFlag(false);
                getNannyOrderData(context, false);
                break;
            //代表模块可见,显示空订单提示
            case MODULE_SHOW_HINT_TEXT:
                // No request is made; the empty-view title and tip come from the module itself.
                nannyEmptyViewFlag = NANNY_EMPTYVIEW_RECOMMEND;
                getView().setNannyEmptyViewTitle(recommendModule.getOrderModelTitle());
                getView().setNannyOrderHint(recommendModule.getNoOrderTipDto());
                break;
        }

        /*处理全部订单**/
        NannyOrderModuleBean allModule = moduleBeanList.get(2);
        // Mirrors the recommended switch with the all-orders markers; a 0 here clears the shared
        // views only when a flag holds an all-orders marker, so a recommend marker set by the
        // switch above survives.
        switch (allModule.getOrderModelState()) {
            //模块不可见
            case MODULE_INVISIBLE:
                //未关闭空订单
                if (NANNY_EMPTYVIEW_ALL.equals(nannyEmptyViewFlag)) {
                    getView().setNannyEmptyViewTitle(null);
                    getView().setNannyOrderHint(null);
                    nannyEmptyViewFlag = "";
                }
                //未全关闭模块可见界面
                if (NANNY_ORDERVIEW_ALL.equals(nannyOrderViewFlag)) {
                    getView().setNannyOrderTitle(null);
                    getView().setNannyOrderInvisible();
                    nannyOrderViewFlag = "";
                    break;
                }
                break;
            //代表模块可见,显示接单列表
            case MODULE_SHOW_ORDER_LIST:
                nannyOrderViewFlag = NANNY_ORDERVIEW_ALL;
                getView().setNannyOrderTitle(allModule.getOrderModelTitle());
                getView().setNannyAllOrderFlag(true);
                // true asks for all orders; the page index is read from the view when the request
                // is built, not passed in.
                getNannyOrderData(context, true);
                break;
            //代表模块可见,显示空订单提示
            case MODULE_SHOW_HINT_TEXT:
                // Same as the recommended hint case, but records the all-orders empty-view marker.
                nannyEmptyViewFlag = NANNY_EMPTYVIEW_ALL;
                getView().setNannyEmptyViewTitle(allModule.getOrderModelTitle());
                getView().setNannyOrderHint(allModule.getNoOrderTipDto());
                break;
        }

        //处理排班提醒
        if (moduleBeanList.size() >= 4) {
            // The reminder module is optional: with four or more entries, the one at index 3 is
            // forwarded when non-null, while a shorter list leaves the reminder view untouched.
            NannyOrderModuleBean scheduleReminderModule = moduleBeanList.get(MODULE_SHOW_SCHEDULE_REMINDER);
            if (scheduleReminderModule != null) {
                getView().onScheduleReminderSucceed(scheduleReminderModule);
            }
        }

        // No order request was started, so nothing else stops the refresh indicator.
        if (recommendModule.getOrderModelState() != MODULE_SHOW_ORDER_LIST
                && allModule.getOrderModelState() != MODULE_SHOW_ORDER_LIST) {
            // Example: recommend in state 2 and all in state 0 reaches this call; if either is in
            // state 1, the callbacks of getNannyOrderData stop the indicator instead.
            getView().setRefreshingStop();
        }
    }

    /**
     * 获取阿姨列表
     *
     * @param isAllOrder true ：全部订单 false ：推荐订单
     */
    @Override
    public void getNannyOrderData(final Context context, final boolean isAllOrder) {
        // isAllOrder picks between the all-orders list and the recommended list, and the current
        // page index is taken from the view and sent with the request.
        HomeDataSource.getInstance(getView().getContext()).getNannyOrder(context, isAllOrder, getView().getNannyPageIndex()).subscribe(new Subscriber(new OnNextListener<NannyOrderWrapperBean>() {

            @Override
            public void onNext(NannyOrderWrapperBean nannyOrderWrapperBean) {
                if (getView() == null) {
                    return;
                }
                // Success resets the error layout, the load-more flag and the refresh indicator
                // before delivering data, so the indicators clear even when the wrapper is null.
                getView().showNetworkExceptionLayout(false, null);
                getView().setLoadingMoreFlag(false);
                getView().setRefreshingStop();
                if (nannyOrderWrapperBean != null) {
                    getView().onNannyOrderInfoSucceed(nannyOrderWrapperBean);
                }
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                if (getView() == null) {
                    return;
                }
                // Failure resets both indicators first, so neither is left running after a failed
                // request.
                getView().setLoadingMoreFlag(false);
                getView().setRefreshingStop();
                if (e instanceof SocketTimeoutException) {
                    getView().showNetworkExceptionLayout(true, context.getResources().getString(R.string.network_slow));
                } else {
                    getView().showNetworkExceptionLayout(true, context.getResources().getString(R.string.network_loss));
                }
                //第一次请求出错的话，则调取本地数据
                if (getView().getNannyPageIndex() == 1) {
                    //获取缓存数据
                    HomeDataSource.getInstance(context).queryNannyOrder().subscribe(new Consumer<NannyOrderWrapperBean>() {
                        // Reached only when the failed request was for page 1; for example, a
                        // failure while loading page 3 shows the error layout but keeps the pages
                        // already on screen instead of delivering cached orders.
                        @Override
                        public void accept(NannyOrderWrapperBean nannyOrderWrapperBean) throws Exception {
                            if (nannyOrderWrapperBean != null) {
                                getView().onNannyOrderInfoSucceed(nannyOrderWrapperBean);
                            }
                        }
                    });
                }
            }
        }));
    }

    /**
     * 获取最近订单
     */
    @Override
    public void getNannyRecentOrder(final Context context) {
        // Success hands the recent list to the view as received; failure only resets the load-more
        // flag, leaving the previous recent list and the refresh indicator unchanged.
        HomeDataSource.getInstance(getView().getContext()).getNannyRecentOrder(context).subscribe(new Subscriber(new OnNextListener<ArrayList<NannyOrderBean>>() {

            @Override
            public void onNext(ArrayList<NannyOrderBean> recentOrderBeanList) {
                getView().onNannyRecentOrderSucceed(recentOrderBeanList);
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                if (getView() != null) {
                    getView().setLoadingMoreFlag(false);
                }
            }
        }));
    }

    /**
     * 关闭排班提醒
     *
     * @param context
     */
    @Override
    public void closeScheduleReminder(Context context) {
        //获取传递的数据
        HashMap<String, String> params = new HashMap<>();
        // The only parameter is the logged-in record's customer id, turned into text by string
        // concatenation.
        params.put("sid", AYiDBDao.getInstance(getView().getContext()).queryIsLogin().getCustomId() + "");
        // Sends the close request; a successful call gives the view no update.
        HttpMethod.getInstance().getStringResponse("https://host-one.example/api/worker/auction/calendar/refreshUpdate", params, new OnNextListener<String>() {
            @Override
            public void onNext(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    int codeResult = jsonObj.getInt("code");

                    // Any non-zero code is reported with the generic lost-network text rather than
                    // the server's message; code 0 produces no feedback.
                    if (codeResult != 0) {
                        getView().showMsg(getView().getContext().getResources().getString(R.string.network_loss));
                    }
                } catch (Exception e) {
                    // A body that is not JSON or lacks code is only logged, so the user sees
                    // nothing.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                if (getView() != null) {
                    if (e instanceof SocketTimeoutException) {
                        // Unlike the loading methods, failures here go through showMsg and leave
                        // the error layout alone.
                        getView().showMsg(getView().getContext().getResources().getString(R.string.network_slow));
                    } else {
                        getView().showMsg(getView().getContext().getResources().getString(R.string.network_loss));
                    }
                }
            }
        });
    }


    /**
     * 获取首页月嫂数据
     */
    @Override
    public void getMMatronFirstIndexData(final Context context) {
        // The main maternity-nurse request sends an empty parameter map.
        HashMap<String, String> params = new HashMap<>();
        HttpMethod.getInstance().getStringResponse("https://host-two.example/ysapp/main/show", params, new OnNextListener<String>() {
            @Override
            public void onNext(String response) {
                if (getView() != null) {
                    // The refresh indicator stops and the error layout hides before parsing, so a
                    // non-zero business code still ends the refresh.
                    getView().setRefreshingStop();
                    getView().showNetworkExceptionLayout(false, null);
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        int codeResult = jsonObj.getInt("code");
                        if (codeResult == 0) {
                            String data = jsonObj.getString("data");
                            // The data field is read as a string and parsed with Gson; the same
                            // raw string is then cached even if Gson returned null, while any
                            // parse exception skips both the view update and the cache write.
                            HomeMMatronBean result = new Gson().fromJson(data, HomeMMatronBean.class);
                            if (result != null) {
                                getView().onMMatronInfoSucceed(result);
                            }
                            //缓存数据
                            HomeDataSource.getInstance(getView().getContext()).saveMMatronData(data);
                        } else {
                            // Non-zero codes show the server's codeMsg; a missing codeMsg throws
                            // JSONException, which the catch below only logs.
                            getView().showMsg(jsonObj.getString("codeMsg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                if (getView() != null) {
                    // Same fallback pattern as the banner: stop the refresh, choose the timeout or
                    // lost-network text, then show cached maternity-nurse data if any.
                    getView().setRefreshingStop();
                    if (e instanceof SocketTimeoutException) {
                        getView().showNetworkExceptionLayout(true, context.getResources().getString(R.string.network_slow));
                    } else {
                        getView().showNetworkExceptionLayout(true, context.getResources().getString(R.string.network_loss));
                    }
                    //获取缓存数据
                    HomeDataSource.getInstance(context).queryMMatronOrder().subscribe(new Consumer<HomeMMatronBean>() {
                        @Override
                        public void accept(HomeMMatronBean homeMMatronBean) throws Exception {
                            if (homeMMatronBean != null) {
                                getView().onMMatronInfoSucceed(homeMMatronBean);
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * 获取月嫂推荐订单列表
     */
    @Override
    public void getMMatronRecommendOrderList(final Context context) {
        if (getView() != null) {
            HashMap<String, String> params = new HashMap<>();
            // The page number comes from the view, which is why getView() is checked before the
            // parameters are built.
            params.put("pageno", getView().getMMatronPageIndex() + "");
            HttpMethod.getInstance().getStringResponse("https://host-two.example/ysapp/main/page", params, new OnNextListener<String>() {
                @Override
                public void onNext(String response) {
                    if (getView() != null) {
                        getView().setLoadingMoreFlag(false);
                        getView().showNetworkExceptionLayout(false, null);
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            // nomore is read and passed to the view before the code is checked, so
                            // it updates even for a failed business code; a response without
                            // nomore throws here and nothing after it runs.
                            boolean nomore = jsonObj.getBoolean("nomore");
                            getView().setNoMore(nomore);
                            int codeResult = jsonObj.getInt("code");
                            if (codeResult == 0) {
                                JSONArray datas = jsonObj.getJSONArray("data");
                                String orderUrl = jsonObj.getString("orderUrl");
                                // Only orderUrl is copied, through a ConfigUrl, into a fresh
                                // HomeMMatronBean, and that bean travels with the parsed order
                                // list so the view receives orderUrl alongside this page.
                                HomeMMatronBean.ConfigUrl configUrl = new HomeMMatronBean.ConfigUrl();
                                configUrl.setOrderUrl(orderUrl);
                                HomeMMatronBean matronBean = new HomeMMatronBean();
                                matronBean.setConfigUrl(configUrl);
                                ArrayList<MMatronRecommendOrderBean> matronRecommendOrderBeens = new Gson().fromJson(datas.toString(), new TypeToken<ArrayList<MMatronRecommendOrderBean>>(){}.getType());
                                getView().onMMatronListInfoSucceed(matronRecommendOrderBeens, matronBean);
                            } else {
                                getView().showMsg(jsonObj.getString("codeMsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(Throwable e, String errorMsg) {
                    if (getView() != null) {
                        // Failure resets only the load-more flag; no cached list is loaded for
                        // this request.
                        getView().setLoadingMoreFlag(false);
                        if (e instanceof SocketTimeoutException) {
                            getView().showNetworkExceptionLayout(true, context.getResources().getString(R.string.network_slow));
                        } else {
                            getView().showNetworkExceptionLayout(true, context.getResources().getString(R.string.network_loss));
                        }
                    }
                }
            });
        }
    }

    /**
     * 关闭等待服务订单中的大接单内容
     *
     * @param context
     */
    @Override
    public void closeWaitServiceOrder(final Context context) {
        HashMap<String, String> params = new HashMap<>();
        // Sends the close request with no parameters; on code 0 the whole maternity-nurse main
        // data is reloaded so the view reflects the change, while other codes and parse errors
        // give no feedback.
        HttpMethod.getInstance().getStringResponse("https://host-two.example/ysapp/main/closeordershow", params, new OnNextListener<String>() {
            @Override
            public void onNext(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    int codeResult = jsonObj.getInt("code");
                    if (codeResult == 0) {
                        getMMatronFirstIndexData(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                // Network failures use showMsg, as in closeScheduleReminder, rather than the error
                // layout.
                if (getView() != null) {
                    if (e instanceof SocketTimeoutException) {
                        getView().showMsg(getView().getContext().getResources().getString(R.string.network_slow));
                    } else {
                        getView().showMsg(getView().getContext().getResources().getString(R.string.network_loss));
                    }
                }
            }
        });


    }


    /**
     * 获取保洁下一个订单数据
     */
    @Override
    public void getWorkHoursNextOrderData(final Context context) {
        if (getView() != null) {
            // The parameters need the attached view for its context, which is why getView() is
            // checked before building them.
            HashMap<String, String> params = getParamsWorkHoursOrder();
            HttpMethod.getInstance().getStringResponse("https://host-three.example/houseapp/home/page/nextorder", params, new OnNextListener<String>() {
                @Override
                public void onNext(String response) {
                    if (getView() != null) {
                        // All three indicators reset before parsing, so a non-zero business code
                        // still ends refresh and load-more.
                        getView().showNetworkExceptionLayout(false, null);
                        getView().setLoadingMoreFlag(false);
                        getView().setRefreshingStop();
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            int code = jsonObj.getInt("code");
                            if (code == 0) {
                                // data is read as text, parsed into a JSONObject and written back
                                // out for Gson; a data value that is not a JSON object throws and
                                // is only logged.
                                String dataString = jsonObj.getString("data");
                                JSONObject data = new JSONObject(dataString);
                                NextOrderBean nextOrderBean = new Gson().fromJson(data.toString(), new TypeToken<NextOrderBean>() {
                                }.getType());

                                getView().onCleanerNextOrderInfoSucceed(nextOrderBean);
                            } else {
                                // A non-zero code is shown with both the code and the server text,
                                // for example code 5 with codeMsg "busy" displays
                                // "code:5,codeMsg:busy".
                                getView().showMsg("code:" + code + ",codeMsg:" + jsonObj.getString("codeMsg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(Throwable e, String errorMsg) {
                    if (getView() != null) {
                        // There is no cache fallback for the cleaning modules; failure only resets
                        // the indicators and shows the error layout.
                        getView().setLoadingMoreFlag(false);
                        getView().setRefreshingStop();
                        if (e instanceof SocketTimeoutException) {
                            getView().showNetworkExceptionLayout(true, context.getResources().getString(R.string.network_slow));
                        } else {
                            getView().showNetworkExceptionLayout(true, context.getResources().getString(R.string.network_loss));
                        }
                    }
                }
            });
        }
    }


    /**
     * 获取保洁帮帮模块
     *
     * @param context
     */
    @Override
    public void getWorkHoursNoSellerData(final Context context) {
        if (getView() != null) {
            // Uses the same mobile, sid and client parameters as the next-order and message
            // requests.
            HashMap<String, String> params = getParamsWorkHoursOrder();
            HttpMethod.getInstance().getStringResponse("https://host-three.example/houseapp/home/page/notsellermodule", params, new OnNextListener<String>() {
                @Override
                public void onNext(String response) {
                    if (getView() != null) {
                        getView().showNetworkExceptionLayout(false, null);
                        getView().setLoadingMoreFlag(false);
                        getView().setRefreshingStop();
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            int code = jsonObj.getInt("code");
                            if (code == 0) {
                                String dataString = jsonObj.getString("data");
                                // Same object round trip as the next-order request, producing a
                                // NotSellerModuleBean.
                                JSONObject data = new JSONObject(dataString);
                                NotSellerModuleBean notSellerModuleBean = new Gson().fromJson(data.toString(), new TypeToken<NotSellerModuleBean>() {
                                }.getType());

                                getView().onNotSellerModuleSucceed(notSellerModuleBean);
                            } else {
                                getView().showMsg("code:" + code + ",codeMsg:" + jsonObj.getString("codeMsg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(Throwable e, String errorMsg) {
                    if (getView() != null) {
                        getView().setLoadingMoreFlag(false);
                        // Failure handling matches the next-order request: reset both indicators,
                        // then show the timeout or lost-network layout.
                        getView().setRefreshingStop();
                        if (e instanceof SocketTimeoutException) {
                            getView().showNetworkExceptionLayout(true, context.getResources().getString(R.string.network_slow));
                        } else {
                            getView().showNetworkExceptionLayout(true, context.getResources().getString(R.string.network_loss));
                        }
                    }
                }
            });
        }
    }


    /**
     * 获取保洁帮卖消息排班模块
     *
     * @param context
     */
    @Override
    public void getWorkHoursMessageData(final Context context) {
        if (getView() != null) {
            // For sellers this runs alongside the next-order request; both callbacks stop the
            // refresh indicator, so it ends as soon as the first of the two completes.
            HashMap<String, String> params = getParamsWorkHoursOrder();
            HttpMethod.getInstance().getStringResponse("https://host-three.example/houseapp/home/page/messagemodule", params, new OnNextListener<String>() {
                @Override
                public void onNext(String response) {
                    if (getView() != null) {
                        getView().showNetworkExceptionLayout(false, null);
                        getView().setLoadingMoreFlag(false);
                        getView().setRefreshingStop();
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            int code = jsonObj.getInt("code");
                            if (code == 0) {
                                String data = jsonObj.getString("data");
                                // Here data must be a JSON array; it becomes a list of
                                // OrderCountInfoBean, and an object value would throw and only be
                                // logged.
                                JSONArray jsonArray = new JSONArray(data);
                                List<OrderCountInfoBean> orderCountInfoBeanList = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<OrderCountInfoBean>>() {
                                }.getType());
                                getView().onMessageModuleSucceed(orderCountInfoBeanList);
                            } else {
                                getView().showMsg("code:" + code + ",codeMsg:" + jsonObj.getString("codeMsg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(Throwable e, String errorMsg) {
                    if (getView() != null) {
                        getView().setLoadingMoreFlag(false);
                        // Same indicator reset and error layout choice as the other cleaning
                        // requests.
                        getView().setRefreshingStop();
                        if (e instanceof SocketTimeoutException) {
                            getView().showNetworkExceptionLayout(true, context.getResources().getString(R.string.network_slow));
                        } else {
                            getView().showNetworkExceptionLayout(true, context.getResources().getString(R.string.network_loss));
                        }
                    }
                }
            });
        }
    }


    private HashMap<String, String> getParamsWorkHoursOrder() {
        // Builds the shared cleaning-request parameters from the logged-in record: mobile,
        // customer id as sid, and a fixed client value. It calls getView() and the login query
        // directly, so callers check the view first.
        HashMap<String, String> params = new HashMap<>();
        //手机号
        params.put("mobile", AYiDBDao.getInstance(getView().getContext()).queryIsLogin().getMobile());
        //阿姨sid
        params.put("sid", AYiDBDao.getInstance(getView().getContext()).queryIsLogin().getCustomId() + "");
        //客户端
        params.put("client", "ayi");
        // The login record is queried once per field, and a new map is built on each call, so one
        // request's map is never shared with another.
        return params;
    }

}
