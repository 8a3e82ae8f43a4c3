/*
 * Sends HTTP requests described by RalsarioRequset through one shared OkHttpClient and routes the
 * results back to that request object. The public entry points attach callbacks and choose a
 * client whose connect timeout matches the request. They then either run a blocking call on a new
 * thread or enqueue an OkHttp call. Response bodies and download events travel as strings through
 * executorDelivery, built on a main-looper Handler, into RalsarioRequset.deliverResponse;
 * transport errors go straight to deliverError. setCache replaces the shared client, so only
 * requests sent after it carry the cache.
 */
package com.ralsario.lib.web;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * okhttp代理
 */
public class RalsarioNetProxy {

    /**
     * Disk cache limit for setCache: 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    protected static final long cacheSize = 10 * 1024 * 1024;
    /**
     * Shared client. Per-timeout and download clients are derived from it with newBuilder, which
     * keeps the same dispatcher and connection pool, so cancleByTag also sees their calls. It is
     * not final because setCache swaps it.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Every success body and download event string passes through this delivery, which is built on
     * a Handler bound to the main looper.
     */
    private static final ExecutorDelivery executorDelivery = new ExecutorDelivery(
            new Handler(Looper.getMainLooper()));
    /**
     * Content type for the raw file body in postFile, whatever the file actually holds.
     */
    public static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");

    /**
     * 设置本地缓存（外部缓存目录）
     */
    public static void setCache(Context context, boolean isLocalCache) {
        File sdcache = context.getExternalCacheDir();
        // Replaces the shared client with a copy that carries a 10 MiB cache in the external cache
        // directory; calls already in flight keep their old client. Whether a request reads the
        // cache still depends on its cache flag in getRequest.
        okHttpClient =okHttpClient.newBuilder().cache(new Cache(sdcache, cacheSize)).build();
    }

    /**
     * 获取OkHttpClient，为空时创建
     */
    private static OkHttpClient getOkHttpClient() {
        // The field starts non-null and setCache only assigns built clients, so in the shown code
        // this guard does not create a client.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();

        }
        return okHttpClient;
    }

    /**
     * 请求服务器回调方法
     */
    private static void enqueue(OkHttpClient client, Request request, Callback responseCallback) throws Exception {
        // OkHttp runs the callback methods on its dispatcher threads, not on the caller's thread.
        client.newCall(request).enqueue(responseCallback);
    }

    /**
     * 提交请求
     */
    private static void enqueue(OkHttpClient client, Request request) {
        // Fire-and-forget path, used when a request has no callbacks: failures are dropped and the
        // body is closed so the connection can be reused.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.body().close();
            }
        });
    }

    /**
     * 执行网络请求
     */
    private static Response execute(OkHttpClient client, Request request) throws IOException {
        // Blocks until the response headers arrive; callers only run it on a thread they started
        // themselves.
        return client.newCall(request).execute();
    }

    /*******************************************************************************************************************
     *
     * 同步请求网络 get方法
     *
     ******************************************************************************************************************/
    private static void synchronousRequestGetProxy(final OkHttpClient client, final  RalsarioRequset ralsarioRequset)
            throws Exception {
        // "Synchronous" here means a blocking execute on a new Thread for each request, so the
        // caller still returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // isPost false builds the request without a body.
                    Request request = getRequest(ralsarioRequset, false);
                    Response response = execute(client, request);
                    // The HTTP status is not checked, so any response body, including one sent
                    // with an error status, goes to postResponse. string() reads the whole body
                    // into memory and closes it.
                    executorDelivery.postResponse(ralsarioRequset,response.body().string());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Errors from building the request, from I/O or from reading the body are
                    // delivered on this worker thread, not through executorDelivery.
                    ralsarioRequset.deliverError(e);
                }
            }
        }).start();
    }

    /**
     * 同步请求网络 post方法
     *
     */
    private static void synchronousRequestPostProxy(final OkHttpClient client, final RalsarioRequset ralsarioRequset)
            throws Exception {
        // Same flow as synchronousRequestGetProxy, except that getRequest adds a form body built
        // from params.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    Request request = getRequest(ralsarioRequset, true);
                    Response response = execute(client, request);
                    executorDelivery.postResponse(ralsarioRequset,response.body().string());
                } catch (Exception e) {
                    e.printStackTrace();
                    ralsarioRequset.deliverError(e);
                }
            }
        }).start();
    }

    /*******************************************************************************************************************
     *
     * 异步请求网络 get方法
     *
     ******************************************************************************************************************/
    private static void asynchronousRequestGetProxy(OkHttpClient client, final RalsarioRequset ralsarioRequset)
            throws Exception {
        // The request is built on the caller's thread, so an invalid URL throws here and reaches
        // the public method's catch rather than deliverError.
        Request request = getRequest(ralsarioRequset, false);
        // With no callback set, nothing would observe the result, so the call uses the
        // fire-and-forget enqueue. If either callback is set, the full callback is used and
        // deliverResponse decides between them.
        if ((ralsarioRequset.getSuccessCallBack() == null)&&(ralsarioRequset.getFailureCallBack() == null)){
            enqueue(client, request);
        }else {
            enqueue(client, request, new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    // OkHttp reports connection, timeout and cancellation failures here; they
                    // reach failureCallBack on this OkHttp thread, carrying the exception's
                    // message.
                    ralsarioRequset.deliverError(e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // As on the synchronous path, the status code is not checked before delivery.
                    executorDelivery.postResponse(ralsarioRequset,response.body().string());
                }
            });
        }
    }

    /**
     * 异步请求网络 post方法
     *
     */
    private static void asynchronousRequestPostProxy(OkHttpClient client, final RalsarioRequset ralsarioRequset)
            throws Exception {
        // POST version of the asynchronous flow; only the form body differs.
        Request request = getRequest(ralsarioRequset, true);
        if ((ralsarioRequset.getSuccessCallBack() == null)&&(ralsarioRequset.getFailureCallBack() == null)){
            enqueue(client, request);
        }else {
            enqueue(client, request, new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    ralsarioRequset.deliverError(e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    executorDelivery.postResponse(ralsarioRequset,response.body().string());
                }
            });
        }
    }

    /**
     * 公开请求方法,get方法,默认不缓存
     */
    public static void getProxy(RalsarioRequset ralsarioRequset, SuccessCallBack successCallBack,
            FailureCallBack failureCallBack) {
        // Callbacks are stored on the request before dispatch, because every later delivery reads
        // them from the request rather than from these parameters.
        try {
            ralsarioRequset.setSuccessCallBack(successCallBack);
            ralsarioRequset.setFailureCallBack(failureCallBack);
            getProxy(ralsarioRequset);
        } catch (Exception e) {
            e.printStackTrace();
            // Only exceptions thrown while building or dispatching land here, for example an
            // invalid URL; network failures arrive later through deliverError.
            failureCallBack.onFailure("Request failed");
        }
    }

    /**
     * 公开请求方法,get方法,默认不缓存
     */
    public static void getProxy(String url, Map<Object, Object> params, Map<String, String> heads,
                                JsonParser jsonParser, SuccessCallBack successCallBack,FailureCallBack failureCallBack) {
        try {
            // A request made here keeps the defaults: asynchronous, 10000 ms connect timeout, no
            // cache and a null tag.
            RalsarioRequset ralsarioRequset = new RalsarioRequset();
            ralsarioRequset.setHeads(heads);
            ralsarioRequset.setUrl(url);
            ralsarioRequset.setJsonParser(jsonParser);
            ralsarioRequset.setSuccessCallBack(successCallBack);
            ralsarioRequset.setFailureCallBack(failureCallBack);
            ralsarioRequset.setParams(params);
            getProxy(ralsarioRequset);
        } catch (Exception e) {
            if (failureCallBack != null) {
                failureCallBack.onFailure("Request failed");
            }
        }
    }

    /**
     * 公开请求方法,post方法,默认不缓存
     */
    public static void postProxy(RalsarioRequset ralsarioRequset, SuccessCallBack successCallBack,
            FailureCallBack failureCallBack) {
        try {
            ralsarioRequset.setSuccessCallBack(successCallBack);
            ralsarioRequset.setFailureCallBack(failureCallBack);
            // The private postProxy picks the client by connect timeout and then chooses the
            // thread or enqueue path.
            postProxy(ralsarioRequset);
        } catch (Exception e) {
            e.printStackTrace();
            failureCallBack.onFailure("Request failed");
        }
    }

    /*******************************************************************************************************************
     *
     * 服务器文件上传
     *
     ******************************************************************************************************************/
    public static void postFile(final RalsarioRequset ralsarioRequset, SuccessCallBack successCallBack,
            FailureCallBack failureCallBack) {
        // Uploads the file at filePath as the raw request body through the shared client. The
        // request's connectTimeout and cache flag are not applied here.
        try {
            ralsarioRequset.setSuccessCallBack(successCallBack);
            ralsarioRequset.setFailureCallBack(failureCallBack);
            // filePath must be set, through setFile or the builder; a missing file is reported
            // through deliverError with the given message, and nothing is sent.
            File file = new File(ralsarioRequset.filePath);
            if (!file.exists()) {
                ralsarioRequset.deliverError(new Exception("上传的文件不存在"));
            } else {
                // heads must be non-null here because Headers.of receives it directly; any
                // exception thrown while building only reaches the printStackTrace below.
                Request request = new Request.Builder().url(ralsarioRequset.url).headers(Headers.of(ralsarioRequset.heads))
                        .tag(ralsarioRequset.tag).post(RequestBody.create(MEDIA_TYPE_MARKDOWN, file)).build();
                // Same no-callback shortcut as the asynchronous request paths.
                if ((ralsarioRequset.getSuccessCallBack() == null)&&(ralsarioRequset.getFailureCallBack() == null)){
                    enqueue(getOkHttpClient(), request);
                }else {
                    enqueue(getOkHttpClient(), request, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            ralsarioRequset.deliverError(e);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            executorDelivery.postResponse(ralsarioRequset,response.body().string());
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Exceptions raised before the call is enqueued are only printed; no callback is told.
            e.printStackTrace();
        }

    }

    /*******************************************************************************************************************
     *
     * 服务器文件下载
     *
     ******************************************************************************************************************/
    public static void downloadFile(final RalsarioRequset ralsarioRequset,final DownloadCallBack downloadCallBack) {
        try {
            // Storing the callback puts the request in download mode: deliverResponse then reads
            // every delivered string as an event marker rather than a body.
            ralsarioRequset.downloadCallBack=downloadCallBack;
            // Per-download client derived from the shared one. The interceptor swaps each response
            // body for a ProgressResponseBody, so reading the body posts progress events. It is
            // built from okHttpClient directly, so it inherits any cache from setCache but not the
            // request's connectTimeout.
            OkHttpClient client = okHttpClient.newBuilder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Response originalResponse = chain.proceed(chain.request());
                    return originalResponse.newBuilder()
                            .body(new ProgressResponseBody(originalResponse.body(), ralsarioRequset,downloadCallBack))
                            .build();
                }
            }).build();
            Request.Builder builder=    new Request.Builder().url(ralsarioRequset.url);
            // Unlike postFile, headers are optional here.
            if (!(ralsarioRequset.heads==null)){
                builder.headers(Headers.of(ralsarioRequset.heads));
            }
            Request request=   builder .tag(ralsarioRequset.tag).build();

            enqueue(client, request, new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure or cancellation becomes the downloadFail marker, delivered
                    // through executorDelivery like the other download events.
                    executorDelivery.postResponse(ralsarioRequset,DownloadCallBack.downloadFail);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    FileOutputStream fs = null;
                    try{
                        // A non-2xx status ends the download with downloadFail before any file is
                        // touched.
                        if (!response.isSuccessful()) {
                            executorDelivery.postResponse(ralsarioRequset,DownloadCallBack.downloadFail);
                            return;
                        }
                        // Reading this stream pulls data through ProgressResponseBody, so each
                        // chunk read posts downloadProgress, and the end-of-stream read that stops
                        // the loop posts downloadCompleted.
                        InputStream in =  response.body().byteStream();
                        File file=new File(ralsarioRequset.filePath);
                        // Creates the parent directories and the file when they are missing. If
                        // that fails, the FileOutputStream below opens or fails on its own, and
                        // its failure becomes downloadFail.
                        if (!file.exists()){
                            try {
                                if (!file.getParentFile().exists()){
                                    file.getParentFile().mkdirs();
                                }
                                file.createNewFile();
                            } catch (Exception e1) {
                            }
                        }
                        // FileOutputStream truncates an existing file, so any earlier content at
                        // filePath is overwritten.
                        fs = new FileOutputStream(file);
                        byte[] buffer = new byte[2048];
                        int length;
                        // contentLength is -1 when the server sends no length, and that -1 then
                        // reaches onDownloadStart and onUpdateProgress as totalSize.
                        ralsarioRequset.setTotalSize(response.body().contentLength());
                        // Start is posted before the first read, so it is posted ahead of every
                        // progress event for this download.
                        executorDelivery.postResponse(ralsarioRequset,DownloadCallBack.downloadStart);
                        while ((length = in.read(buffer)) != -1) {
                            fs.write(buffer, 0, length);
                        }
                        fs.flush();
                    }catch (Exception e){
                        // A read, write or flush error posts downloadFail; events posted before it
                        // are still delivered.
                        executorDelivery.postResponse(ralsarioRequset,DownloadCallBack.downloadFail);
                    }finally {
                        if (fs != null) {
                            try {
                                fs.close();
                            } catch (IOException e2) {
                            }
                        }
                        // Closing the response releases the connection whether the copy succeeded
                        // or not.
                        response.close();
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * 调用请求方法get方法
     */
    private static void getProxy(RalsarioRequset ralsarioRequset) throws Exception {
        // Compares the client's connect timeout with the request's, which defaults to 10000 ms,
        // the same as OkHttp's default. Equal values reuse the shared client; any other value,
        // such as 30000, builds a derived client for this call only.
        if (getOkHttpClient().connectTimeoutMillis() != ralsarioRequset.connectTimeout) {
            requsetGetProxy(getOkHttpClient().newBuilder().connectTimeout(ralsarioRequset.connectTimeout, TimeUnit.MILLISECONDS).build(), ralsarioRequset);
        } else {
            requsetGetProxy(getOkHttpClient(), ralsarioRequset);
        }

    }

    /**
     * 调用请求方法post方法
     */
    private static void postProxy(RalsarioRequset ralsarioRequset) throws Exception {
        // Same timeout-based client choice as the GET path.
        if (getOkHttpClient().connectTimeoutMillis() != ralsarioRequset.connectTimeout) {
            requsetPostProxy(getOkHttpClient().newBuilder().connectTimeout(ralsarioRequset.connectTimeout, TimeUnit.MILLISECONDS).build(), ralsarioRequset);
        } else {
            requsetPostProxy(getOkHttpClient(), ralsarioRequset);
        }

    }

    /**
     * 私有的http get调用方法
     */
    private static void requsetGetProxy(OkHttpClient client, RalsarioRequset ralsarioRequset) throws Exception {

        // synchronousRequest only chooses between a dedicated thread running execute and OkHttp's
        // enqueue; neither blocks the caller.
        if (ralsarioRequset.synchronousRequest) {
            synchronousRequestGetProxy(client, ralsarioRequset);
        } else {
            asynchronousRequestGetProxy(client, ralsarioRequset);
        }
    }

    /**
     * 私有的http post调用方法
     */
    private static void requsetPostProxy(OkHttpClient client, RalsarioRequset ralsarioRequset) throws Exception {
        if (ralsarioRequset.synchronousRequest) {
            synchronousRequestPostProxy(client, ralsarioRequset);
        } else {
            asynchronousRequestPostProxy(client, ralsarioRequset);
        }
    }

    /**
     * 根据标签取消请求链接
     */
    public static void cancleByTag(String tag) {
        // Cancels queued and then running calls on the shared dispatcher, including calls from
        // clients derived with newBuilder. Tags are compared with equals, so every request with an
        // equal tag string is cancelled, and each then reports through its failure path.
        for (Call call : getOkHttpClient().dispatcher().queuedCalls()) {
            if (call.request().tag().equals(tag)) {
                call.cancel();
            }
        }
        for (Call call : getOkHttpClient().dispatcher().runningCalls()) {
            if (call.request().tag().equals(tag)) {
                call.cancel();
            }
        }
    }

    /**
     * 构造Body
     */
    private static RequestBody getRequestBody(RalsarioRequset ralsarioRequset) {
        /**
         * 设置提交参数
         */
        FormBody.Builder builder = new FormBody.Builder();
        // Null or empty params give an empty form body, which still makes a POST.
        if (!(ralsarioRequset.params == null || ralsarioRequset.params.isEmpty())) {
            for (Map.Entry<Object, Object> entry : ralsarioRequset.getParams().entrySet()) {
                // Keys and values become strings by concatenation, so {page=2} is sent as page=2
                // and a null value as the text "null".
                builder.add(entry.getKey() + "", entry.getValue() + "");
            }
        }
        return builder.build();
    }

    /**
     * 构造request
     */
    private static Request getRequest(RalsarioRequset ralsarioRequset, boolean isPost) {
        // The URL comes from getParamUrl, which passes non-null params to UrlUtils.addParams. For
        // POST, getRequestBody also encodes the same params into the form body.
        Request.Builder builder = new Request.Builder().tag(ralsarioRequset.tag).url(ralsarioRequset.getParamUrl());
        if (!(ralsarioRequset.heads == null)) {
            builder = builder.headers(Headers.of(ralsarioRequset.heads));
        }
        if (isPost) {
            // cache false adds FORCE_NETWORK, so the response never comes from the setCache disk
            // cache. cache true leaves OkHttp's normal cache rules in effect.
            if (ralsarioRequset.cache) {
                builder = builder.post(getRequestBody(ralsarioRequset));
            } else {
                builder = builder.post(getRequestBody(ralsarioRequset)).cacheControl(CacheControl.FORCE_NETWORK);
            }

        } else {
            if (!ralsarioRequset.cache) {
                builder = builder.cacheControl(CacheControl.FORCE_NETWORK);
            }
        }
        return builder.build();
    }


    /**
     * 下载附带进度条的body
     */
    private static class ProgressResponseBody extends ResponseBody {

        /**
         * The real body; content type and length are delegated to it, and its source is wrapped to
         * count bytes.
         */
        private ResponseBody responseBody;

        /**
         * Created once, so every caller of source() shares one buffered wrapper and no buffered
         * bytes or counts are split across wrappers.
         */
        private BufferedSource bufferedSource;

        /**
         * Progress totals are written into this request, and deliverResponse reads them when each
         * event runs.
         */
        private RalsarioRequset ralsarioRequset;

        private DownloadCallBack downloadCallBack;

        private ProgressResponseBody(ResponseBody responseBody, RalsarioRequset ralsarioRequset,DownloadCallBack downloadCallBack) {
            this.responseBody = responseBody;
            this.ralsarioRequset=ralsarioRequset;
            this.downloadCallBack=downloadCallBack;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                // Running byte count for this wrapper; end-of-stream reads of -1 add nothing.
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // A -1 read marks the end of the body and posts downloadCompleted instead of
                    // progress.
                    if (bytesRead == -1){
                        executorDelivery.postResponse(ralsarioRequset,DownloadCallBack.downloadCompleted);
                    }else{
                        // Totals are stored on the request and read later on the delivery side, so
                        // an event may show a newer currentSize than the read that posted it. For
                        // example, a 5000-byte body read as 4096 and then 904 bytes posts progress
                        // at 4096/5000 and 5000/5000.
                        ralsarioRequset.setTotalSize(responseBody.contentLength());
                        ralsarioRequset.setCurrentSize(totalBytesRead);
                        executorDelivery.postResponse(ralsarioRequset,DownloadCallBack.downloadProgress);

                    }
                    return bytesRead;
                }
            };
        }

    }

}
