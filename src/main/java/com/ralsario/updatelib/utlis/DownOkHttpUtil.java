/*
 * Lazily created singleton wrapping one OkHttpClient with 60-second connect, read and write
 * timeouts. Requests go through doAsync, which enqueues them on the client's dispatcher, so
 * callbacks run on OkHttp worker threads. Ranged downloads are tagged with a caller-supplied
 * value, and cancleAll later matches that value to cancel both queued and running calls.
 */
package com.ralsario.updatelib.utlis;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description: 封装下载文件
 */

public class DownOkHttpUtil {

    private static final long READ_TIMEOUT = 60;
    private static final long CONNECT_TIMEOUT = 60;
    private static final long WRITE_TIMEOUT = 60;
    private OkHttpClient mOkHttpClient;

    /**
     * 单例
     */
    private static DownOkHttpUtil mInstance;

    public static DownOkHttpUtil getInstance() {
        if (mInstance == null) {
            synchronized (DownOkHttpUtil.class) {
                if (mInstance == null) {
                    mInstance = new DownOkHttpUtil();
                }
            }
        }
        return mInstance;
    }

    private DownOkHttpUtil() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
        mOkHttpClient = builder.build();
    }


    /**
     * 范围下载
     *
     * @param url
     * @param fileName
     * @param startBytes
     * @param endbytes
     * @throws IOException
     */
    public void downloadFileByRange(final String url, final String fileName, final long startBytes, final long endbytes, Callback callback) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append(" download bytes==")
                .append(startBytes).append("----").append(endbytes);
        // The header asks for bytes from startBytes to the end of the resource; for example,
        // bytes=5000- resumes after the first 5000 bytes. The server may still answer 200 with the
        // whole body.
        doAsync(new Request.Builder().header("RANGE", "bytes=" + startBytes + "-").url(url).tag(fileName).build(), callback);
    }


    public void getContentLength(String url, Callback callback) throws IOException {
        // This is a plain GET; the caller reads the length from the response and must close the
        // body.
        doAsync(new Request.Builder().url(url).build(), callback);
    }

    /**
     * 取消任务
     *
     * @param tag
     */
    public void cancleAll(Object tag) {
        Dispatcher dispatcher = mOkHttpClient.dispatcher();
        // tag must be non-null because equals is called on it, and calls whose request carries no
        // tag never match.
        synchronized (dispatcher) {
            for (Call call : dispatcher.queuedCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }

            for (Call call : dispatcher.runningCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }

    /**
     * 异步的方法
     *
     * @param request
     * @throws IOException
     */
    private void doAsync(Request request, Callback callback) throws IOException {
        Call call = mOkHttpClient.newCall(request);
        //异步请求
        call.enqueue(callback);
    }

    /**
     * 同步的方法
     *
     * @param request
     * @return
     * @throws IOException
     */
    private Response doSync(Request request) throws IOException {
        Call call = mOkHttpClient.newCall(request);
        // execute blocks the calling thread until the response arrives or the call fails.
        return call.execute();
    }


}
