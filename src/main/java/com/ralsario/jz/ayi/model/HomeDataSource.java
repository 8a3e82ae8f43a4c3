/*
 * Loads home-screen data for the logged-in worker as RxJava Observables and keeps local copies in
 * the database for use when the network is unavailable. Each network method takes its request
 * parameters from the login record, posts them through HttpMethod, parses the response with Gson,
 * and for the banner, order-module and first order page writes the raw JSON through DBCacheHelper
 * into AYiDBDao. The matching query methods read those cached strings back and parse them into the
 * same bean types. All Observables do their work on the io scheduler and deliver results on the
 * Android main thread. One shared instance holds the application context used by the cache
 * methods.
 */
package com.ralsario.jz.ayi.model;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralsario.jz.ayi.activity.ContractFastBlurActivity;
import com.ralsario.jz.ayi.base.BaseFragment;
import com.ralsario.jz.ayi.bean.HomeBannerButtonBean;
import com.ralsario.jz.ayi.bean.HomeCacheDaoBean;
import com.ralsario.jz.ayi.bean.HomeMMatronBean;
import com.ralsario.jz.ayi.bean.HomeOrderCacheDaoBean;
import com.ralsario.jz.ayi.bean.NannyOrderBean;
import com.ralsario.jz.ayi.bean.NannyOrderModuleBean;
import com.ralsario.jz.ayi.bean.NannyOrderWrapperBean;
import com.ralsario.jz.ayi.db.AYiDBDao;
import com.ralsario.jz.ayi.helper.HttpStringFuncl;
import com.ralsario.jz.ayi.utils.DBCacheHelper;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.myretrofitlib.http.HttpMethod;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页数据获取类
 */

public class HomeDataSource {

    /**
     * Created by the first getInstance call and then reused for the rest of the process.
     */
    private static HomeDataSource instance = null;

    private Context mContext;

    private HomeDataSource(Context mContext) {
        // Keeps the application context rather than the caller's, so this long-lived instance does
        // not hold on to an Activity or Fragment.
        this.mContext = mContext.getApplicationContext();
    }

    /**
     * The context argument is only used on the first call; later calls return the existing
     * instance whatever context they pass.
     */
    public static HomeDataSource getInstance(Context context) {
        if (instance == null) {
            instance = new HomeDataSource(context);
        }
        return instance;
    }

    /**
     * 获取首页button
     */
    public Observable getBannerButton(Context context, BaseFragment baseFragment) {
        // This HttpStringFuncl, bound to the calling fragment, is the first map stage on the raw
        // response, and its output string is what Gson parses below.
        HttpStringFuncl httpStringFuncl = new HttpStringFuncl();
        httpStringFuncl.setCurrentInstance(baseFragment);

        HashMap<String, String> buttonNetParams = new HashMap<String, String>();
        // Every value comes from the record queryIsLogin returns, so the user must be logged in
        // before this is called; numeric ids are turned into strings by concatenating with "", for
        // example city id 12 becomes "12".
        buttonNetParams.put("serviceId", "" + AYiDBDao.getInstance(context).queryIsLogin().getServiceId());
        buttonNetParams.put("mobile", AYiDBDao.getInstance(context).queryIsLogin().getMobile());//手机号
        buttonNetParams.put("sellerState", "" + AYiDBDao.getInstance(context).queryIsLogin().getSellerIdentity()); //角色身份
        buttonNetParams.put("cityId", "" + AYiDBDao.getInstance(context).queryIsLogin().getCityId());

        // The chain posts the parameters, filters the response through httpStringFuncl, parses it
        // into a HomeBannerButtonBean and caches it; subscribeOn puts the request and the parsing
        // on an io thread, and observeOn hands the bean to the subscriber on the main thread.
        Observable observable = HttpMethod
                .getInstance()
                .getApiServiceForString(buttonNetParams)
                .postStringData("https://home-service.example/app/home/page/info", buttonNetParams)
                .map(httpStringFuncl).
                        map(new Function<String, HomeBannerButtonBean>() {
                            @Override
                            public HomeBannerButtonBean apply(String jsonData) throws Exception {
                                Gson gson = new Gson();
                                HomeBannerButtonBean buttonBean = gson.fromJson(jsonData, HomeBannerButtonBean.class);


                                // The same JSON string that produced the bean is cached, so
                                // queryBannerData can later rebuild an identical bean from it.
                                saveBannerData(jsonData);
                                return buttonBean;
                            }
                        })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }


    /**
     * 获取首页保姆订单模块
     */
    public Observable getNannyModule(Context context) {
        // This request sends only the phone number; the server response is read directly here
        // without HttpStringFuncl.
        HashMap<String, String> module = new HashMap<String, String>();
        module.put("mobile", AYiDBDao.getInstance(context).queryIsLogin().getMobile());
        Observable observable = HttpMethod.getInstance().getApiServiceForString(module).postStringData("https://worker-service.example/api/worker/home/order/model", module)
                .map(new Function<String, ArrayList<NannyOrderModuleBean>>() {
                    // This field lives in the Function object, so when a later response has a
                    // non-zero code, the list from an earlier successful response is returned
                    // again; if no response has succeeded yet, it is still null, and RxJava 2's
                    // map reports a null as an error.
                    ArrayList<NannyOrderModuleBean> list;

                    @Override
                    public ArrayList<NannyOrderModuleBean> apply(String jsonData) throws Exception {
                        JSONObject jsonObject = new JSONObject(jsonData);
                        // A code of 0 is the only value treated as success; any other code skips
                        // both parsing and caching.
                        if (jsonObject.getInt("code") == 0) {
                            String data = jsonObject.getString("data");
                            Gson gson = new Gson();
                            // The TypeToken supplies the full ArrayList<NannyOrderModuleBean>
                            // type, because Gson cannot see the element type through erasure.
                            list = gson.fromJson(data, new TypeToken<ArrayList<NannyOrderModuleBean>>() {
                            }.getType());

                            // Only the data part is cached, not the whole response, which is why
                            // queryNannyModule parses the cached string directly as a list.
                            saveHomeNannyModuleData(data);
                        }
                        return list;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        return observable;
    }


    /**
     * 获取首页保姆订单
     */
    public Observable getNannyOrder(final Context context, boolean isGrabAll, int page) {

        // isGrabAll picks the endpoint, and only the grab-all request also sends cityId; the page
        // size is fixed at 10 and the page number is sent as text, so page 3 goes out as "3".
        HashMap<String, String> currentPage = new HashMap<String, String>();
        String url;
        if (isGrabAll) {
            url = "https://worker-service.example/api/worker/order/graballlist";
            currentPage.put("sid", "" + AYiDBDao.getInstance(context).queryIsLogin().getCustomId());
            currentPage.put("page", String.valueOf(page));
            currentPage.put("pagesize", "10");
            currentPage.put("mobile", AYiDBDao.getInstance(context).queryIsLogin().getMobile());
            currentPage.put("cityId", "" + AYiDBDao.getInstance(context).queryIsLogin().getCityId());
        } else {
            url = "https://worker-service.example/api/worker/order/grablist";
            currentPage.put("sid", "" + AYiDBDao.getInstance(context).queryIsLogin().getCustomId());
            currentPage.put("page", String.valueOf(page));
            currentPage.put("pagesize", "10");
            currentPage.put("mobile", AYiDBDao.getInstance(context).queryIsLogin().getMobile());
        }
        Observable observable = HttpMethod.getInstance().getApiServiceForString(currentPage).postStringData(url, currentPage)
                .map(new Function<String, NannyOrderWrapperBean>() {
                    // As in getNannyModule, a failed response returns whatever bean an earlier
                    // success in this same stream left here, or null if there was none.
                    private NannyOrderWrapperBean bean;

                    @Override
                    public NannyOrderWrapperBean apply(String jsonData) throws Exception {
                        JSONObject jsonObject = new JSONObject(jsonData);
                        if (jsonObject.getInt("code") == 0) {
                            String data = jsonObject.getString("data");
                            Gson gson = new Gson();
                            bean = gson.fromJson(data, NannyOrderWrapperBean.class);

                            // Only the first page is cached: it is what the fallback shows.
                            if (page == 1) {
                                saveNannyOrderData(data);
                            }
                        }

                        // vCode is checked whether or not code was 0, and getInt throws a
                        // JSONException if the key is missing, which fails the whole stream; when
                        // it is 2, the vData string is handed to ContractFastBlurActivity in a
                        // Bundle under "data", from inside this io-thread map.
                        if (jsonObject.getInt("vCode") == 2) {
                            Bundle bundle = new Bundle();
                            bundle.putString("data", jsonObject.getString("vData"));
                            MyHelp.setIntent(context, ContractFastBlurActivity.class, bundle);
                        }

                        return bean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * 获取最近订单
     */

    public Observable getNannyRecentOrder(final Context context) {
        HashMap<String, String> recentOrder = new HashMap<String, String>();
        // Sends a fixed order state of "3" with the worker's custom id as sid; nothing from this
        // response is cached.
        recentOrder.put("orderState", "3");
        recentOrder.put("sid", "" + AYiDBDao.getInstance(context).queryIsLogin().getCustomId());
        Observable observable = HttpMethod.getInstance().getApiServiceForString(recentOrder).postStringData("https://worker-service.example/api/worker/home/orderList", recentOrder).map(
                new Function<String, ArrayList<NannyOrderBean>>() {
                    private ArrayList<NannyOrderBean> list;

                    @Override
                    public ArrayList<NannyOrderBean> apply(String jsonData) throws Exception {
                        JSONObject jb = new JSONObject(jsonData);
                        if (jb.getInt("code") == 0) {
                            // Here data must be a JSON array, because getJSONArray throws
                            // otherwise; it is turned back into a string so Gson can map it onto
                            // the bean list.
                            JSONArray jsonArray = jb.getJSONArray("data");
                            Gson gson = new Gson();
                            list = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<NannyOrderBean>>() {
                            }.getType());
                        }
                        return list;
                    }
                }
        )
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }


    /**
     * Writes the banner JSON through DBCacheHelper, which takes the string from observableNext and
     * passes a string to observerNext; the check and the stored value both use the captured
     * jsonData, not that parameter.
     */
    public void saveBannerData(final String jsonData) {
        DBCacheHelper.getInstance().saveCacheData(new DBCacheHelper.OnNextListener() {
            @Override
            public String observableNext() {
                return jsonData;
            }

            @Override
            public void observerNext(String data) {
                // Nothing is stored for an empty string or when there is no login record, since
                // the city and service ids come from that record.
                if (!TextUtils.isEmpty(jsonData) && AYiDBDao.getInstance(mContext) != null) {
                    if (AYiDBDao.getInstance(mContext).queryIsLogin() != null) {
                        HomeCacheDaoBean homeCacheDaoBean = new HomeCacheDaoBean();
                        homeCacheDaoBean.setCityId(AYiDBDao.getInstance(mContext).queryIsLogin().getCityId());
                        homeCacheDaoBean.setServiceId(AYiDBDao.getInstance(mContext).queryIsLogin().getServiceId());
                        homeCacheDaoBean.setJsonData(jsonData);
                        // This works as an upsert: the update returns the number of rows it
                        // changed, and only when that is 0, as on the first save, is a new row
                        // inserted.
                        int result = AYiDBDao.getInstance(mContext).updateBannerCache(homeCacheDaoBean);
                        if (result == 0) {
                            AYiDBDao.getInstance(mContext).insertBannerCache(homeCacheDaoBean);
                        }
                    }

                }
            }
        });
    }

    /**
     * Emits one parsed bean when a cached string exists and nothing when the cache is empty;
     * onComplete is not called in either case.
     */
    public Observable<HomeBannerButtonBean> queryBannerData() {
        return Observable.create(new ObservableOnSubscribe<HomeBannerButtonBean>() {
                    @Override
                    public void subscribe(ObservableEmitter<HomeBannerButtonBean> e) throws Exception {
                        String result = AYiDBDao.getInstance(mContext).queryBannerCache();
                        if (!TextUtils.isEmpty(result)) {
                            HomeBannerButtonBean buttonBean = new Gson().fromJson(result, HomeBannerButtonBean.class);
                            e.onNext(buttonBean);
                        }
                    }
                }
        )
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Stores the first page of nanny orders using the same update-then-insert order as
     * saveBannerData, and also records the phone number and seller identity from the login record.
     */
    public void saveNannyOrderData(final String jsonData) {
        DBCacheHelper.getInstance().saveCacheData(new DBCacheHelper.OnNextListener() {
            @Override
            public String observableNext() {
                return jsonData;
            }

            @Override
            public void observerNext(String data) {
                if (!TextUtils.isEmpty(data) && AYiDBDao.getInstance(mContext) != null) {
                    if (AYiDBDao.getInstance(mContext).queryIsLogin() != null) {
                        HomeOrderCacheDaoBean homeOrderCacheBean = new HomeOrderCacheDaoBean();
                        homeOrderCacheBean.setCityId(AYiDBDao.getInstance(mContext).queryIsLogin().getCityId());
                        homeOrderCacheBean.setServiceId(AYiDBDao.getInstance(mContext).queryIsLogin().getServiceId());
                        homeOrderCacheBean.setJsonData(data);
                        homeOrderCacheBean.setMobile(AYiDBDao.getInstance(mContext).queryIsLogin().getMobile());
                        homeOrderCacheBean.setSellerState(AYiDBDao.getInstance(mContext).queryIsLogin().getSellerIdentity());
                        int result = AYiDBDao.getInstance(mContext).updateHomeOrderCache(homeOrderCacheBean);
                        if (result == 0) {
                            AYiDBDao.getInstance(mContext).insertHomeOrderCache(homeOrderCacheBean);
                        }
                    }
                }
            }
        });
    }

    /**
     * The cached string is the data part saved by saveNannyOrderData, so it parses straight into a
     * NannyOrderWrapperBean; the local name buttonBean does not match the type it holds.
     */
    public Observable<NannyOrderWrapperBean> queryNannyOrder() {
        return Observable.create(new ObservableOnSubscribe<NannyOrderWrapperBean>() {
                    @Override
                    public void subscribe(ObservableEmitter<NannyOrderWrapperBean> e) throws Exception {
                        String result = AYiDBDao.getInstance(mContext).queryHomeOrderCache();
                        if (!TextUtils.isEmpty(result)) {
                            NannyOrderWrapperBean buttonBean = new Gson().fromJson(result, NannyOrderWrapperBean.class);
                            e.onNext(buttonBean);
                        }
                    }
                }
        )
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This writes to the same home-order cache through the same update and insert calls as
     * saveNannyOrderData, so whichever of the two saves last replaces the other's JSON.
     */
    public void saveMMatronData(final String jsonData) {
        DBCacheHelper.getInstance().saveCacheData(new DBCacheHelper.OnNextListener() {
            @Override
            public String observableNext() {
                return jsonData;
            }

            @Override
            public void observerNext(String data) {
                if (!TextUtils.isEmpty(data) && AYiDBDao.getInstance(mContext) != null) {
                    if (AYiDBDao.getInstance(mContext).queryIsLogin() != null) {
                        HomeOrderCacheDaoBean homeOrderCacheBean = new HomeOrderCacheDaoBean();
                        homeOrderCacheBean.setCityId(AYiDBDao.getInstance(mContext).queryIsLogin().getCityId());
                        homeOrderCacheBean.setServiceId(AYiDBDao.getInstance(mContext).queryIsLogin().getServiceId());
                        homeOrderCacheBean.setJsonData(data);
                        homeOrderCacheBean.setMobile(AYiDBDao.getInstance(mContext).queryIsLogin().getMobile());
                        homeOrderCacheBean.setSellerState(AYiDBDao.getInstance(mContext).queryIsLogin().getSellerIdentity());
                        int result = AYiDBDao.getInstance(mContext).updateHomeOrderCache(homeOrderCacheBean);
                        if (result == 0) {
                            AYiDBDao.getInstance(mContext).insertHomeOrderCache(homeOrderCacheBean);
                        }
                    }
                }
            }
        });
    }

    /**
     * The module cache is keyed by the phone number from the login record and follows the same
     * update-then-insert order as the other saves.
     */
    public void saveHomeNannyModuleData(final String jsonData) {
        DBCacheHelper.getInstance().saveCacheData(new DBCacheHelper.OnNextListener() {
            @Override
            public String observableNext() {
                return jsonData;
            }

            @Override
            public void observerNext(String data) {
                if (!TextUtils.isEmpty(data) && AYiDBDao.getInstance(mContext) != null) {
                    if (AYiDBDao.getInstance(mContext).queryIsLogin() != null) {
                        // The emptiness check uses data, but the stored value is the captured
                        // jsonData.
                        int result = AYiDBDao.getInstance(mContext).updateHomeNannyModelCache(AYiDBDao.getInstance(mContext).queryIsLogin().getMobile(), jsonData);
                        if (result == 0) {
                            AYiDBDao.getInstance(mContext).insertHomeNannyModelCache(AYiDBDao.getInstance(mContext).queryIsLogin().getMobile(), jsonData);
                        }
                    }
                }
            }
        });
    }

    /**
     * Reads the same queryHomeOrderCache string as queryNannyOrder but parses it as a
     * HomeMMatronBean, so its result depends on which save wrote that cache last.
     */
    public Observable<HomeMMatronBean> queryMMatronOrder() {
        return Observable.create(new ObservableOnSubscribe<HomeMMatronBean>() {
                    @Override
                    public void subscribe(ObservableEmitter<HomeMMatronBean> e) throws Exception {
                        String result = AYiDBDao.getInstance(mContext).queryHomeOrderCache();
                        if (!TextUtils.isEmpty(result)) {
                            HomeMMatronBean buttonBean = new Gson().fromJson(result, HomeMMatronBean.class);
                            e.onNext(buttonBean);
                        }
                    }
                }
        )
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Rebuilds the module list from the string saved by saveHomeNannyModuleData, with the same
     * TypeToken as getNannyModule, and emits nothing when that cache is empty.
     */
    public Observable<ArrayList<NannyOrderModuleBean>> queryNannyModule() {
        return Observable.create(new ObservableOnSubscribe<ArrayList<NannyOrderModuleBean>>() {
                    @Override
                    public void subscribe(ObservableEmitter<ArrayList<NannyOrderModuleBean>> e) {
                        String result = AYiDBDao.getInstance(mContext).queryHomeNannyModelCache();
                        if (!TextUtils.isEmpty(result)) {
                            ArrayList<NannyOrderModuleBean> beans = new Gson().fromJson(result, new TypeToken<ArrayList<NannyOrderModuleBean>>(){}.getType());
                            e.onNext(beans);
                        }
                    }
                }
        )
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
