/*
 * Performs the update library's HTTP work along two paths. The deprecated path builds an
 * HttpURLConnection in openUrl, applies the method, headers and a form-encoded POST body in
 * setConnectionParameters, and gets the status from connect. It then either reads the body into a
 * String or hands the live stream to an IDownloadCB. The newer path builds a RalsarioRequset,
 * sends it through RalsarioNetProxy or DownloadPointUtil, and reposts the proxy callbacks onto the
 * main handler from HandlerUtils. Every member is static except download, which needs an instance.
 */
package com.ralsario.updatelib.utlis;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.ralsario.lib.web.RalsarioNetProxy;
import com.ralsario.lib.web.RalsarioRequset;
import com.ralsario.lib.web.DownloadCallBack;
import com.ralsario.lib.web.FailureCallBack;
import com.ralsario.lib.web.SuccessCallBack;
import com.ralsario.updatelib.UpdateBuilder;
import com.ralsario.updatelib.bean.ErrorObj;
import com.ralsario.updatelib.bean.RequestParam;
import com.ralsario.updatelib.bean.RequestType;
import com.ralsario.updatelib.business.model.UpdateDataManager;
import com.ralsario.updatelib.callback.IDownloadCB;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * description  网络工具类
 */

public class NetUtils {

    /**
     * Each request from the newer methods carries one of these two tags, so cancelRequest with one
     * of them targets every request holding that tag rather than a single call.
     */
    public static final String DOWNLOAD_TAG = "download_tag";
    public static final String REQUEST_TAG = "request_tag";
    /**
     * Method codes for the HttpURLConnection path only: GET is 1 and POST is 2, and
     * setConnectionParameters throws IllegalStateException for any other int. The newer request
     * method does not use them and reads RequestType from UpdateBuilder instead.
     */
    public static final int GET = 1;
    public static final int POST = GET + 1;
    private static final String HEADER_CONTENT_TYPE = "Content-Type";
    private static final String POST_CONTENT_TYPE = "application/x-www-form-urlencoded; charset=UTF-8";

    /**
     * 是否是 asset 资源地址
     */
    public static boolean isUrl(String url) {
        // Delegates to URLUtil.isAssetUrl, so it returns true only for asset-file URLs; an
        // ordinary http or https address yields false.
        return URLUtil.isAssetUrl(url);
    }

    /**
     * Takes the text after the last '/', so "a/b/app.apk" gives "app.apk". With no '/',
     * lastIndexOf is -1, the start becomes 0 and the whole string is returned. A null url throws
     * NullPointerException.
     */
    public static String getAPKName(String url) {
        return url.substring(url.lastIndexOf("/") + 1, url.trim().length());
    }

    /**
     * Copies the stream into memory in 4096-byte chunks until read returns -1 and returns the
     * collected bytes, so an empty stream yields an empty array. The input stream is left open,
     * and callers such as request close it themselves.
     */
    @Deprecated
    private static byte[] readInputStream(InputStream inStream) throws IOException {
        byte[] buffer = new byte[4096];
        int len = 0;
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        while ((len = inStream.read(buffer)) != -1) {
            bout.write(buffer, 0, len);
        }
        bout.close();
        return bout.toByteArray();
    }

    /**
     * Returns a GET connection with no params or headers that is configured but not yet connected;
     * connect does that step.
     */
    @Deprecated
    public static HttpURLConnection openUrl(String url) throws IOException {
        return openUrl(url, null, null, GET);
    }

    /**
     * A malformed url makes new URL throw, and that exception propagates to the caller. For POST
     * with params, writing the body here already opens the connection, because getOutputStream
     * connects before connect is called.
     */
    @Deprecated
    private static HttpURLConnection openUrl(String url, Map<String, String> params, Map<String, String> headers, int method) throws IOException {
        URL mURL = new URL(url);
        HttpURLConnection httpURLConnection = (HttpURLConnection) mURL.openConnection();
        httpURLConnection.setDoInput(true);
        setConnectionParameters(httpURLConnection, params, headers, method);
        return httpURLConnection;
    }

    @Deprecated
    private static void setConnectionParameters(HttpURLConnection connection,
                                                Map<String, String> params, Map<String, String> headers, int method) throws IOException {

        switch (method) {
            case GET:
                connection.setRequestMethod("GET");
                // For GET, headers and params are merged into one map, with params winning on
                // duplicate keys, and every entry is sent as a request property; nothing is
                // appended to the URL query string.
                HashMap<String, String> newParams = new HashMap<String, String>();
                if (headers != null)
                    newParams.putAll(headers);
                if (params != null)
                    newParams.putAll(params);
                if (newParams.size() > 0) {
                    for (Map.Entry<String, String> entry : newParams.entrySet()) {
                        connection.addRequestProperty(entry.getKey(), entry.getValue());
                    }
                }

                break;
            case POST:
                // The body is written only when params is non-null and non-empty, and Content-Type
                // is added only then; setDoOutput must come before getOutputStream.
                connection.setRequestMethod("POST");
                if (headers != null) {
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        connection.addRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
                if (params != null && params.size() > 0) {
                    connection.setDoOutput(true);
                    connection.addRequestProperty(HEADER_CONTENT_TYPE, POST_CONTENT_TYPE);
                    DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                    out.write(getBody(params));
                    out.close();
                }
                break;
            // Any method code other than GET (1) or POST (2) ends here with IllegalStateException
            // before anything is sent.
            default:
                throw new IllegalStateException("Unknown method type.");

        }
    }

    /**
     * Returns the form-encoded bytes, or null for a null or empty map; setConnectionParameters
     * calls it only after checking that params is non-empty.
     */
    @Deprecated
    private static byte[] getBody(Map<String, String> params) throws UnsupportedEncodingException {
        return (params != null && params.size() > 0) ? encodeParameters(params, "UTF-8")
                : null;
    }

    /**
     * Converts <code>params</code> into an application/x-www-form-urlencoded encoded string.
     */
    @Deprecated
    private static byte[] encodeParameters(Map<String, String> params, String paramsEncoding) throws UnsupportedEncodingException {
        // Each key and value is URL-encoded and the pair is followed by '&', in the map's
        // iteration order. For example, {a="1 2"} becomes "a=1+2&", leaving a trailing '&'.
        StringBuilder encodedParams = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
            encodedParams.append('=');
            encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
            encodedParams.append('&');
        }
        return encodedParams.toString().getBytes(paramsEncoding);
    }

    /**
     * Opens a GET connection and, on HTTP 200, hands the live InputStream to cb.onSuccess, closing
     * it only after onSuccess returns, so the callback must consume the stream before returning.
     * Any other code, including -1 when connecting failed, goes to cb.onFail with that code and
     * the response message. A malformed URL throws out of this method instead of reaching cb.
     */
    @Deprecated
    public void download(String url, IDownloadCB cb) throws IOException {
        HttpURLConnection httpURLConnection = openUrl(url);
        int code = connect(httpURLConnection);
        if (code == HttpURLConnection.HTTP_OK) {
            httpURLConnection.getContentLength();
            try {
                InputStream inputStream = httpURLConnection.getInputStream();
                cb.onSuccess(inputStream);
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                // An IOException from getting or closing the stream is reported as a failure that
                // carries code 200; if reading the response message also fails, cb receives
                // nothing.
                try {
                    ErrorObj errorObj = new ErrorObj(code, httpURLConnection.getResponseMessage());
                    cb.onFail(errorObj);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } else {
            try {
                ErrorObj errorObj = new ErrorObj(code, httpURLConnection.getResponseMessage());
                cb.onFail(errorObj);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Deprecated
    public static String request(String url) throws IOException {
        return request(url, null, null, GET);
    }

    @Deprecated
    public static String request(String url, int method) throws IOException {
        return request(url, null, null, method);
    }

    @Deprecated
    public static String request(String url, Map<String, String> params, int method) throws IOException {
        return request(url, params, null, method);

    }

    /**
     * Returns the whole body as a String on HTTP 200, decoded with the platform default charset.
     * Any other status, including -1 when connect failed, returns an empty string, so an empty 200
     * body and a failure look the same to callers.
     */
    @Deprecated
    public static String request(String url, Map<String, String> params, Map<String, String> headers, int method) throws IOException {
        HttpURLConnection httpURLConnection = openUrl(url, params, headers, method);
        int code = connect(httpURLConnection);
        String content = new String("");
        if (code == HttpURLConnection.HTTP_OK) {
            InputStream inputStream = httpURLConnection.getInputStream();
            content = new String(readInputStream(inputStream));
            inputStream.close();
        }
        return content;
    }

    /**
     * Returns the HTTP status, or -1 when the connection is null or when connect or
     * getResponseCode throws; the exception is printed and never rethrown.
     */
    @Deprecated
    private static int connect(HttpURLConnection httpURLConnection) {
        int code = -1;
        if (httpURLConnection != null) {
            try {
                httpURLConnection.connect();
                code = httpURLConnection.getResponseCode();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return code;
    }

    /**
     * Callbacks from RalsarioNetProxy are re-posted to the main handler, so UpdateDataManager
     * callbacks always run on the main thread.
     */
    public static void downloadFile(String downloadUrl, String downloadTargetPath, final UpdateDataManager.DownloadCallBack callback) {
        // A blank URL or target path fails at once on the caller's thread, without the main
        // handler, and no download starts.
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(downloadTargetPath)) {
            if (callback != null) {
                callback.onDownloadFailure();
            }
            return;
        }
        RalsarioRequset.Builder builder = new RalsarioRequset.Builder();
        builder.filePath(downloadTargetPath).url(downloadUrl).tag(DOWNLOAD_TAG);
        RalsarioNetProxy.downloadFile(builder.build(), new DownloadCallBack() {
            @Override
            public final void onDownloadStart(final long total) {
                if (callback != null) {
                    HandlerUtils.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDownloadStart(total);
                        }
                    });
                }
            }

            @Override
            public final void onUpdateProgress(final long current, long total) {
                if (callback != null) {
                    HandlerUtils.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onUpdateProgress(current);
                        }
                    });
                }
            }

            @Override
            public final void onDownloadCompleted() {
                if (callback != null) {
                    HandlerUtils.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDownloadCompleted();
                        }
                    });
                }
            }

            @Override
            public final void onDownloadFailure() {
                if (callback != null) {
                    HandlerUtils.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDownloadFailure();
                        }
                    });
                }
            }
        });
    }

    /**
     * Keeps the same contract as downloadFile, but sends the request through the DownloadPointUtil
     * singleton instead of RalsarioNetProxy, with destFileDir set as the request's filePath. Blank
     * arguments fail at once on the caller's thread, and later events are posted to the main
     * handler.
     */
    public static void downloadFileByPoint(String url, String destFileDir, final UpdateDataManager.DownloadCallBack callback) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(destFileDir)) {
            if (callback != null) {
                callback.onDownloadFailure();
            }
            return;
        }
        final RalsarioRequset.Builder builder = new RalsarioRequset.Builder();
        builder.filePath(destFileDir).url(url).tag(DOWNLOAD_TAG);
        RalsarioRequset ralsarioRequset = builder.build();
        DownloadPointUtil.getInstance().downloadFile(ralsarioRequset, new DownloadCallBack() {
            @Override
            public final void onDownloadStart(final long total) {
                if (callback != null) {
                    HandlerUtils.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDownloadStart(total);
                        }
                    });
                }
            }

            @Override
            public final void onUpdateProgress(final long current, long total) {
                if (callback != null) {
                    HandlerUtils.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onUpdateProgress(current);

                        }
                    });
                }
            }

            @Override
            public final void onDownloadCompleted() {
                if (callback != null) {
                    HandlerUtils.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDownloadCompleted();

                        }
                    });
                }
            }

            @Override
            public final void onDownloadFailure() {
                if (callback != null) {
                    HandlerUtils.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDownloadFailure();
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends an update-check request and reports the raw response string on the main thread. GET or
     * POST is chosen from the RequestType of the UpdateBuilder singleton, not from any argument. A
     * blank URL fails at once on the caller's thread.
     */
    public static void request(String requestUrl, RequestParam requestParam, long intervalTime, final UpdateDataManager.CheckUpdateCallBack callback) {
        if (TextUtils.isEmpty(requestUrl)) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        // A null requestParam is replaced with a fresh RequestParam, so the getters below are
        // called on an object rather than on null.
        if (requestParam == null) {
            requestParam = new RequestParam();
        }
        RalsarioRequset.Builder builder = new RalsarioRequset.Builder();
        builder.url(requestUrl);
        builder.heads(requestParam.getHeaderParam());
        // The builder receives a new Map<Object, Object> copy, which is independent of the
        // RequestParam's own map.
        Map<Object, Object> param = new HashMap<>();
        param.putAll(requestParam.getRqParam());
        builder.params(param);
        builder.tag(REQUEST_TAG);
        // Only a positive intervalTime sets the connect timeout; 0 or a negative value keeps the
        // builder's default, which the overload without intervalTime relies on.
        if (intervalTime > 0)
            builder.connectTimeout(intervalTime);
        RalsarioRequset ralsarioRequset = builder.build();
        SuccessCallBack successCallBack = new SuccessCallBack() {
            @Override
            public final void onSuccess(final Object result) {
                // A null or non-String result triggers neither onSuccess nor onFailure, so the
                // caller gets no callback at all in that case.
                if (result != null && result instanceof String) {
                    if (callback != null) {
                        HandlerUtils.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess((String) result);
                            }
                        });
                    }

                }
            }
        };
        FailureCallBack failureCallBack = new FailureCallBack() {
            @Override
            public final void onFailure(String error) {
                if (callback != null) {
                    HandlerUtils.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure();
                        }
                    });
                }
            }
        };
        if (UpdateBuilder.create().getRequestType() == RequestType.GET) {
            RalsarioNetProxy.getProxy(ralsarioRequset, successCallBack, failureCallBack);
        } else {
            RalsarioNetProxy.postProxy(ralsarioRequset, successCallBack, failureCallBack);
        }
    }

    /**
     * Passes an intervalTime of 0, which leaves the connect timeout at the builder's default.
     */
    public static void request(String requestUrl, RequestParam requestParam, final UpdateDataManager.CheckUpdateCallBack callback) {
        request(requestUrl, requestParam, 0, callback);
    }

    /**
     * A null or empty tag is ignored; any other tag, such as REQUEST_TAG or DOWNLOAD_TAG, is
     * passed to the proxy's cancleByTag.
     */
    public static void cancelRequest(String tag) {
        if (!TextUtils.isEmpty(tag))
            RalsarioNetProxy.cancleByTag(tag);
    }
}
