/*
 * Retrofit interface whose methods each take the full request address through @Url, so one
 * interface serves any endpoint. Every map entry is sent as a query parameter. Each call returns
 * an RxJava Observable declared as a String, a Bitmap or an HttpResult wrapper, depending on the
 * method.
 */
package com.ralsario.myretrofitlib.api;

import android.graphics.Bitmap;

import com.ralsario.myretrofitlib.entity.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 请求接口定义类
 */

public interface ApiService {

    /**
     * 返回响应字符
     */
    @GET
    Observable<String> getStringData(@Url String url, @QueryMap Map<String, String> params);

    @POST
    Observable<String> postStringData(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 返回图片
     */
    @GET
    Observable<Bitmap> getBitmapData(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 通用的请求方式
     */
    @GET
    Observable<HttpResult<Object>> getData(@Url String url, @QueryMap Map<String, String> params);

    @POST
    Observable<HttpResult<Object>> postData(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 多文件上传
     * dynamic url
     *
     * @param url    接口地址
     * @param params 请求参数
     * @param body   MultipartBody
     */
    @POST
    Observable<String> uploadFilesWithHttpRequest(@Url String url, @QueryMap Map<String, String> params, @Body MultipartBody body);


}
