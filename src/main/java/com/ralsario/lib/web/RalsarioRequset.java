/*
 * Carries one HTTP request's settings and callbacks, and turns delivered strings into callback
 * calls. RalsarioNetProxy reads url, params, heads, tag, timeout, cache and filePath from it to
 * build OkHttp requests, and stores download totals in it while reading. deliverResponse reads its
 * argument by mode: with a downloadCallBack it is an event marker, otherwise it is a response
 * body, parsed with Gson when bean is set. Callbacks are only set through setters, never by the
 * Builder.
 */
package com.ralsario.lib.web;

import com.google.gson.GsonBuilder;

import java.util.Map;

import org.json.JSONException;

public class RalsarioRequset {


    protected String url;
    protected Map<Object, Object> params;
    protected Map<String, String> heads;
    protected String tag;
    /**
     * Chooses a blocking call on a new thread over OkHttp enqueue; both return to the caller at
     * once.
     */
    protected boolean synchronousRequest = false;
    /**
     * In milliseconds; the shared client is reused only when this equals its connect timeout.
     */
    protected long connectTimeout = 10000;
    /**
     * false makes requests use FORCE_NETWORK, bypassing the disk cache.
     */
    protected boolean cache = false;
    protected JsonParser jsonParser;

    /**
     * Source file for postFile, which must exist, or target file for downloadFile, whose parent
     * directories are created.
     */
    protected String filePath;
    /**
     * Template object: when non-null, a response body is parsed by Gson into bean's class and the
     * result replaces bean.
     */
    protected Object bean;
    protected FailureCallBack failureCallBack;
    protected SuccessCallBack successCallBack;
    /**
     * Set only by downloadFile; when non-null, deliverResponse treats every delivered string as a
     * download event.
     */
    protected DownloadCallBack downloadCallBack;
    /**
     * Written by the download thread and read in deliverResponse when an event runs; it is -1 when
     * the server sent no length.
     */
    private long totalSize;
    private long currentSize;

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }




    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public JsonParser getJsonParser() {
        return jsonParser;
    }

    public void setJsonParser(JsonParser jsonParser) {
        this.jsonParser = jsonParser;
    }

    public SuccessCallBack getSuccessCallBack() {
        return successCallBack;
    }

    public String getFile() {
        return filePath;
    }

    public void setFile(String filePath) {
        this.filePath = filePath;
    }

    public void setSuccessCallBack(SuccessCallBack successCallBack) {
        this.successCallBack = successCallBack;
    }

    public FailureCallBack getFailureCallBack() {
        return failureCallBack;
    }

    public void setFailureCallBack(FailureCallBack failureCallBack) {
        this.failureCallBack = failureCallBack;
    }

    public Map<String, String> getHeads() {
        return heads;
    }

    public void setHeads(Map<String, String> heads) {
        this.heads = heads;
    }

    /**
     * Returns the URL with params appended; url itself stays as set, so each call gives the same.
     */
    public String getParamUrl() {
        if (params != null) {
            return UrlUtils.addParams(url, params);
        }
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<Object, Object> getParams() {
        return params;
    }

    public void setParams(Map<Object, Object> params) {
        this.params = params;
    }

    public boolean isSynchronousRequest() {
        return synchronousRequest;
    }

    public void setSynchronousRequest(boolean synchronousRequest) {
        this.synchronousRequest = synchronousRequest;
    }


    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }



    /**
     * Collects settings, and build() copies them into a new request; url is required, while
     * callbacks and downloadCallBack must still be set afterwards.
     */
    public static class Builder {

        private String url;
        private Map<Object, Object> params;
        private Map<String, String> heads;
        private String tag;
        private boolean synchronousRequest = false;
        private long connectTimeout = 10000;
        private boolean cache = false;
        private JsonParser jsonParser;
        private Object bean;
        private String filePath;

        public Builder url(String url) {
            // A null url is refused here, and build() checks again in case url() was never called.
            if (url == null) throw new NullPointerException("url == null");
            this.url = url;
            return this;
        }


        public Builder params(Map<Object, Object>params) {
            this.params = params;
            return this;
        }

        public Builder heads(Map<String, String>heads) {
            this.heads = heads;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder connectTimeout(long connectTimeout) {
            // In milliseconds, compared against the OkHttp client's connect timeout when sending.
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder synchronousRequest(boolean synchronousRequest) {
            this.synchronousRequest = synchronousRequest;
            return this;
        }

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder jsonParser(JsonParser jsonParser) {
            this.jsonParser = jsonParser;
            return this;
        }



        public Builder cache(boolean cache) {
            this.cache = cache;
            return this;
        }

        public Builder bean(Object bean) {
            this.bean = bean;
            return this;
        }



        public RalsarioRequset build() {
            if (url == null) throw new IllegalStateException("url == null");
            return new RalsarioRequset(this);
        }
    }

    /**
     * Leaves url null, so setUrl must be called before sending; every other setting keeps its
     * field default.
     */
    public RalsarioRequset() {

    }



    public RalsarioRequset(Builder builder) {
        this.url = builder.url;
        this.params = builder.params;
        this.heads = builder.heads;
        this.tag = builder.tag;
        this.connectTimeout = builder.connectTimeout;
        this.synchronousRequest = builder.synchronousRequest;
        this.cache = builder.cache;
        this.jsonParser = builder.jsonParser;
        this.filePath = builder.filePath;
        this.bean = builder.bean;
    }


    /**
     * Download mode takes priority: a non-null downloadCallBack takes the four markers and ignores
     * any other string. Otherwise a non-null string with a success callback goes to onSuccess,
     * parsed first when bean is set. A null string or a missing success callback becomes
     * onFailure("Request failed") when a failure callback exists.
     */
    public void deliverResponse(final String response) {

        try {
            if (downloadCallBack!=null){
                if (DownloadCallBack.downloadCompleted.equals(response)){
                    downloadCallBack.onDownloadCompleted();
                }else if (DownloadCallBack.downloadStart.equals(response)){
                    downloadCallBack.onDownloadStart(totalSize);
                }else if (DownloadCallBack.downloadFail.equals(response)){
                    downloadCallBack.onDownloadFailure();
                }else if (DownloadCallBack.downloadProgress.equals(response)){
                    downloadCallBack.onUpdateProgress(currentSize,totalSize);
                }
            }else if (successCallBack != null && response != null) {
                Object responseObj = null;
                try {
                    if (bean!=null){
                        // bean is overwritten with the parsed object; if Gson returns null for a
                        // JSON null body, later responses on this request skip parsing and arrive
                        // as raw strings.
                        responseObj = bean=parse(response);
                        successCallBack.onSuccess(responseObj);
                    }else{
                        successCallBack.onSuccess(response);
                    }
                } catch (Exception e) {
                    // A reply that doesn't parse into bean's class, or a success callback that
                    // throws, is reported once as a failure.
                    if (failureCallBack != null) {
                        failureCallBack.onFailure("Request failed");
                    }
                }
            } else if (failureCallBack != null) {
                failureCallBack.onFailure("Request failed");
            }
        }catch (Exception e){
            // An exception thrown by a download callback, or by the failure call above, ends here
            // and is reported again through failureCallBack.
            if (failureCallBack != null) {
                failureCallBack.onFailure("Request failed");
            }
        }

    }

    /**
     * Passes the exception's message, which may itself be null, or the fixed text for a null
     * exception; without a failure callback the error is dropped.
     */
    public void deliverError(final Exception error) {
        if (failureCallBack != null) {
            if (error != null) {
                failureCallBack.onFailure(error.getMessage());
            } else {
                failureCallBack.onFailure("Request failed");
            }
        }
    }

    public void deliverError() {
        deliverError(null);
    }

    protected Object parse(String response) throws JSONException {
        // Deserializes into bean's runtime class, so bean must be non-null, which deliverResponse
        // checks first. Gson signals bad JSON with an unchecked exception, which deliverResponse's
        // catch turns into a failure.
        return (new GsonBuilder().setPrettyPrinting().serializeNulls().create()).fromJson(response, bean.getClass());

    }
}
