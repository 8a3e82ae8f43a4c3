/*
 * Singleton that builds Retrofit services over OkHttp and runs their Observables for Android
 * callers. Each request call derives a new OkHttpClient from one base client that carries cookie
 * interceptors. It adds an interceptor that attaches an MD5 of the request parameters plus headers
 * read from ConfigPreference, then builds a new Retrofit with either Gson and scalar converters or
 * scalar converters alone. Results are subscribed on the io scheduler and delivered on the Android
 * main thread, optionally ended at an activity's or fragment's DESTROY event. setPreference must
 * run before any request, because the Retrofit builders and the interceptor read configPreference.
 */
package com.ralsario.myretrofitlib.http;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.ralsario.myretrofitlib.ConfigPreference;
import com.ralsario.myretrofitlib.api.ApiService;
import com.ralsario.myretrofitlib.entity.HttpResult;
import com.ralsario.myretrofitlib.progress.OnNextListener;
import com.ralsario.myretrofitlib.subscriber.Subscriber;
import com.ralsario.myretrofitlib.utils.CookieUtils.CookieUtil;
import com.ralsario.myretrofitlib.utils.CookieUtils.ReadCookieInterceptor;
import com.ralsario.myretrofitlib.utils.CookieUtils.SaveCookiesInterceptor;
import com.ralsario.myretrofitlib.utils.Md5Util;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 用于创建RetrofitService以及获取ApiService工具类
 */
public class HttpMethod {

    /**
     * volatile is what makes the double-checked locking in getInstance see a fully constructed
     * instance from other threads.
     */
    private volatile static HttpMethod httpMethod;
    /**
     * Overwritten by every getCommonRetrofit and getStringRetrofit call, so it holds only the most
     * recently built Retrofit.
     */
    private Retrofit retrofit;
    private OkHttpClient.Builder mBuilder;
    private OkHttpClient okHttpClient;
    private Application application;
    private static ApiService apiService;
    /**
     * Lenient Gson accepts JSON that strict parsing rejects; only the converter in
     * getCommonRetrofit uses it.
     */
    private static final Gson mGson = new GsonBuilder().setLenient().create();

    /**
     * Null until setPreference is called; the interceptor and both Retrofit builders dereference
     * it.
     */
    private ConfigPreference configPreference;

    //构造方法私有
    private HttpMethod() {
        //初始化okhttpclient
        mBuilder = new OkHttpClient.Builder();
        //设置拦截器
        mBuilder.networkInterceptors().add(new ReadCookieInterceptor());
        // Network interceptors run in the order added, for each request that actually goes to the
        // network.
        mBuilder.networkInterceptors().add(new SaveCookiesInterceptor());
        // Built once; getCommonBuilder derives every per-request client from it through
        // newBuilder, which shares its connection pool and dispatcher.
        okHttpClient = mBuilder.build();
    }

    /**
     * 获取单例
     */
    public static HttpMethod getInstance() {
        // The outer check skips locking once the instance exists; the inner check inside the lock
        // stops two racing threads from each creating one.
        if (httpMethod == null) {
            synchronized (HttpMethod.class) {
                if (httpMethod == null) {
                    httpMethod = new HttpMethod();
                }
            }
        }
        return httpMethod;
    }

    public void setContext(Application context) {
        application = context;
    }

    public Context getContext() {
        return application;
    }

    public void setPreference(ConfigPreference preference) {
        // Must happen before any request method, since building Retrofit reads the web host from
        // this preference.
        configPreference = preference;
        configPreference.getAppImei();
    }

    //param 是请求参数
    private Interceptor getCommonInterceptor(final Map<String, String> param) {
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                //计算md5
                String md5 = Md5Util.encryptMapURL(param, configPreference.getMd5Key());
                // addHeader appends rather than replaces, so a header the request already carries
                // would be sent twice.
                Request.Builder builder = chain.request().newBuilder()
                        .addHeader("appVersion", configPreference.getAppVersion())
                        .addHeader("c", md5)
                        .addHeader("imei", configPreference.getAppImei())
                        .addHeader("i", configPreference.getMd5Version())
                        .addHeader("from", configPreference.getFromClient())
                        .addHeader("appPlugVersion", configPreference.getAppPlugVersion())
                        .addHeader("channelId", configPreference.getChannelId())
                        .addHeader("serviceId", configPreference.getServiceId())
                        .addHeader("logintype", configPreference.getLogintype())
                        .addHeader("Cookie", CookieUtil.getCookieStr())
                        .addHeader("appId", configPreference.getAppId())
                        .addHeader("androidOsVersion", configPreference.getOsVersion());

                Request request = builder.build();
                // The request goes on down the chain; as an application interceptor this runs
                // before the base client's network cookie interceptors.
                return chain.proceed(request);
            }
        };
        return interceptor;
    }

    //provide basic OkhttpClient.Builder Instance
    private OkHttpClient.Builder getCommonBuilder(Map<String, String> map) {
        // The common interceptor is added at application level, and only the connect timeout is
        // set here; read and write timeouts keep OkHttp's defaults.
        Interceptor commonInterceptor = getCommonInterceptor(map);
        return okHttpClient.newBuilder()
                .addInterceptor(commonInterceptor)//添加全局拦截器
                .connectTimeout(DAFAULT_TIMEOUT, TimeUnit.SECONDS);
    }

    //获取ApiService
    public <T> T getUrApiService(Class<T> cls, Map<String, String> map) {
        // Every call builds a new client and Retrofit, and the map given here is the one the MD5
        // header is computed from.
        return getCommonRetrofit(map).create(cls);
    }

    //获取ApiService
    public <T> T getUrStringApiService(Class<T> cls, Map<String, String> map) {
        return getStringRetrofit(map).create(cls);
    }

    //可以单独配置retrofit参数
    public Retrofit getCommonRetrofit(Map<String, String> map) {

        OkHttpClient.Builder builder = getCommonBuilder(map);
        // Retrofit tries converter factories in the order added, and the Gson factory accepts any
        // type, so response bodies here are converted by the lenient Gson.
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(configPreference.getWebHost())
                .addConverterFactory(GsonConverterFactory.create(mGson))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                //适配RxJava2.0, RxJava1.x则为RxJavaCallAdapterFactory.create()
                .build();
        return retrofit;
    }

    /**
     * Used by the DataBean methods so that responses are parsed by Gson into HttpResult or
     * whatever the service declares.
     */
    private ApiService getApiServiceForDataBean(Map<String, String> map) {
        retrofit = getCommonRetrofit(map);
        return retrofit.create(ApiService.class);
    }

    //strig的retrofit
    public Retrofit getStringRetrofit(Map<String, String> map) {
        // Scalar converters only, so the service methods should declare String or primitive body
        // types; Retrofit requires the base URL from the preference to end in "/".
        OkHttpClient.Builder builder = getCommonBuilder(map);
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(configPreference.getWebHost())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                //适配RxJava2.0, RxJava1.x则为RxJavaCallAdapterFactory.create()
                .build();
        return retrofit;
    }

    //可以直接获取APiService
    public ApiService getApiServiceForString(Map<String, String> map) {
        retrofit = getStringRetrofit(map);
        return retrofit.create(ApiService.class);
    }

    //get Bitmap response
    public void getBitmapResponse(String url, Map<String, String> map, OnNextListener<Bitmap> listener) {
        // Not bound to any lifecycle, so the subscription lasts until the request finishes or
        // fails.
        Observable observable = getApiServiceForString(map).getBitmapData(url, map);
        Subscriber<Bitmap> subscriber = new Subscriber<Bitmap>(listener);
        toSubscribe(observable, subscriber);
    }

    //get common String response
    public void getStringResponse(RxAppCompatActivity activity, String url, Map<String, String> map, OnNextListener<String> listener) {
        // This overload ends delivery when the activity reaches DESTROY.
        Observable observable = getApiServiceForString(map).getStringData(url, map);
        Subscriber<String> subscriber = new Subscriber<String>(listener);
        toSubscribe(observable, subscriber, activity);
    }

    public void getStringResponse(RxFragment fragment, String url, Map<String, String> map, OnNextListener<String> listener) {
        Observable observable = getApiServiceForString(map).getStringData(url, map);
        Subscriber<String> subscriber = new Subscriber<String>(listener);
        toSubscribe(observable, subscriber, fragment);
    }

    //get common String response
    public void getStringResponse(String url, Map<String, String> map, OnNextListener<String> listener) {
        Observable observable = getApiServiceForString(map).getStringData(url, map);
        Subscriber<String> subscriber = new Subscriber<String>(listener);
        toSubscribe(observable, subscriber);
    }

    //get common String response
    public void getStringResponse(String url, Map<String, String> map, OnNextListener listener, Function<?, ?> function) {
        // The function is applied to each emitted String body. Because of the raw casts, its input
        // and output types are checked only at run time, so its output must match what the
        // listener expects.
        Observable observable = getApiServiceForString(map).getStringData(url, map).map((Function) function);
        Subscriber subscriber = new Subscriber(listener);
        toSubscribe(observable, subscriber);
    }

    //get common String response
    public void getStringResponse(RxFragment fragment, String url, Map<String, String> map, OnNextListener listener, Function<?, ?> function) {
        Observable observable = getApiServiceForString(map).getStringData(url, map).map((Function) function);
        Subscriber subscriber = new Subscriber(listener);
        toSubscribe(observable, subscriber, fragment);
    }

    //post common String response
    public void postStringResponse(RxAppCompatActivity activity, String url, Map<String, String> map, OnNextListener listener) {
        Observable observable = getApiServiceForString(map).postStringData(url, map);
        Subscriber<String> subscriber = new Subscriber<String>(listener);
        toSubscribe(observable, subscriber, activity);
    }

    //post common String response
    public void postStringResponse(String url, Map<String, String> map, OnNextListener listener) {
        Observable observable = getApiServiceForString(map).postStringData(url, map);
        Subscriber<String> subscriber = new Subscriber<String>(listener);
        toSubscribe(observable, subscriber);
    }

    //post common String response
    public void postStringResponse(RxFragment fragment, String url, Map<String, String> map, OnNextListener listener) {
        Observable observable = getApiServiceForString(map).postStringData(url, map);
        Subscriber<String> subscriber = new Subscriber<String>(listener);
        toSubscribe(observable, subscriber, fragment);
    }

    //get common DataBean response
    public void getDataBeanResponse(RxAppCompatActivity activity, String url, Map<String, String> map, OnNextListener listener) {
        // HttpResultFunl passes on data when code is 0; otherwise its ApiException reaches the
        // Subscriber as an error.
        Observable observable = getApiServiceForDataBean(map).getData(url, map).map(new HttpResultFunl<>());
        Subscriber subscriber = new Subscriber(listener);
        toSubscribe(observable, subscriber, activity);
    }

    //get common DataBean response
    public void getDataBeanResponse(RxFragment fragment, String url, Map<String, String> map, OnNextListener listener) {
        Observable observable = getApiServiceForDataBean(map).getData(url, map).map(new HttpResultFunl<>());
        Subscriber subscriber = new Subscriber(listener);
        toSubscribe(observable, subscriber, fragment);
    }

    //get common DataBean response
    public void getDataBeanResponse(RxAppCompatActivity activity, String url, Map<String, String> map, OnNextListener listener, Function<?, ?> function) {
        // With a caller-supplied function, no result-code check happens unless that function does
        // it itself; it receives whatever getData emits.
        Observable observable = getApiServiceForDataBean(map).getData(url, map).map((Function) function);
        Subscriber subscriber = new Subscriber(listener);
        toSubscribe(observable, subscriber, activity);
    }

    //get common DataBean response
    public void getDataBeanResponse(RxFragment fragment, String url, Map<String, String> map, OnNextListener listener, Function<?, ?> function) {
        Observable observable = getApiServiceForDataBean(map).getData(url, map).map((Function) function);
        Subscriber subscriber = new Subscriber(listener);
        toSubscribe(observable, subscriber, fragment);
    }

    //post common DataBean response
    public void postDataBeanResponse(RxAppCompatActivity activity, String url, Map<String, String> map, OnNextListener listener) {
        // Same unwrapping as the GET variant, with the map sent by postData.
        Observable observable = getApiServiceForDataBean(map).postData(url, map).map(new HttpResultFunl<>());
        Subscriber subscriber = new Subscriber(listener);
        toSubscribe(observable, subscriber, activity);
    }

    //post common DataBean response
    public void postDataBeanResponse(RxFragment fragment, String url, Map<String, String> map, OnNextListener listener) {
        Observable observable = getApiServiceForDataBean(map).postData(url, map).map(new HttpResultFunl<>());
        Subscriber subscriber = new Subscriber(listener);
        toSubscribe(observable, subscriber, fragment);
    }

    //post common DataBean response
    public void postDataBeanResponse(RxAppCompatActivity activity, String url, Map<String, String> map, OnNextListener listener, Function<?, ?> function) {
        Observable observable = getApiServiceForDataBean(map).postData(url, map).map((Function) function);
        Subscriber subscriber = new Subscriber(listener);
        toSubscribe(observable, subscriber, activity);
    }

    //post common DataBean response
    public void postDataBeanResponse(RxFragment fragment, String url, Map<String, String> map, OnNextListener listener, Function<?, ?> function) {
        Observable observable = getApiServiceForDataBean(map).postData(url, map).map((Function) function);
        Subscriber subscriber = new Subscriber(listener);
        toSubscribe(observable, subscriber, fragment);
    }

    //上传多文件
    public void uploadFileResponse(String url, Map<String, String> map, MultipartBody RequestBody, OnNextListener listener) {
        // Without a multipart body, this falls back to a plain string POST of the map.
        if (RequestBody == null) {
            uploadFileResponse(url, map, listener);
        } else {
            // The map both signs the request and goes with the multipart body.
            Observable observable = getApiServiceForString(map).uploadFilesWithHttpRequest(url, map, RequestBody);
            Subscriber subscriber = new Subscriber(listener);
            toSubscribe(observable, subscriber);
        }
    }

    //post common String response
    public void uploadFileResponse(String url, Map<String, String> map, OnNextListener listener) {
        Observable observable = getApiServiceForString(map).postStringData(url, map);
        Subscriber subscriber = new Subscriber(listener);
        toSubscribe(observable, subscriber);
    }

    /**
     * 用来统一处理Http的resultCode,并将HttpResult的Data部分剥离出来返回给subscriber
     *
     * @param <T> Subscriber真正需要的数据类型，也就是Data部分的数据类型
     */
    public class HttpResultFunl<T> implements Function<HttpResult<T>, T> {
        @Override
        public T apply(@NonNull HttpResult<T> httpResult) throws Exception {
            // For example, code 101 throws ApiException with an empty message, while code 0
            // returns data, which may itself be null.
            if (httpResult.code != 0) {
                throw new ApiException(httpResult.code);
            }
            return httpResult.data;
        }
    }

    //切换线程的方法
    private <T> void toSubscribe(Observable<T> o, Subscriber<T> s, RxFragment fragment) {

        // The network call and disposal run on io, and callbacks run on the main thread.
        // bindUntilEvent ends the stream at fragment DESTROY, so the listener sees no later
        // results.
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(s);
    }

    //切换线程的方法
    private <T> void toSubscribe(Observable<T> o, Subscriber<T> s, RxAppCompatActivity activity) {

        // Same threading as the fragment variant, ended at activity DESTROY.
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(s);
    }

    //切换线程的方法
    private <T> void toSubscribe(Observable<T> o, Subscriber<T> s) {

        // No lifecycle binding; callbacks can arrive on the main thread at any point until the
        // request completes.
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * 设置默认超时时间
     */
    private final int DAFAULT_TIMEOUT = 30;
}
