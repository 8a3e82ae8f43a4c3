/*
 * Process-wide singleton of update settings, filled through chained setters that return this, e.g.
 * getConfig().setUrl(u).setTimeout(10000). Most getters are package-private, so code outside the
 * package reads request settings through UpdateBuilder. The context is set only by code in this
 * package, namely Updater. No method here clears the instance.
 */
package com.ralsario.updatelib;

import android.content.Context;

import com.ralsario.updatelib.bean.RequestParam;
import com.ralsario.updatelib.bean.RequestType;
import com.ralsario.updatelib.bean.UpdateParse;

/**
 * 全局更新配置, 应用启动时设置一次, 不随更新流程释放. UpdateBuilder 从这里读取请求设置.
 */
public class UpdateConfig {
    private static UpdateConfig config;

    private Context context;
    private String currentVersion;
    private String url;
    private long timeout;
    private RequestParam param;
    /**
     * GET until setRequestType changes it; timeout stays 0 and the object fields stay null until
     * set.
     */
    private RequestType requestType = RequestType.GET;
    private UpdateParse jsonParse;
    private RemindTextBuilder remindTextBuilder;
    /**
     * Its setter returns void, unlike the others, so it cannot be chained.
     */
    private boolean retryByReceive;

    /**
     * synchronized lazy creation, so concurrent first calls share one instance.
     */
    public static synchronized UpdateConfig getConfig() {
        if (config == null) {
            config = new UpdateConfig();
        }
        return config;
    }

    public UpdateConfig setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
        return this;
    }

    public UpdateConfig setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * @param timeout 毫秒
     */
    public UpdateConfig setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public UpdateConfig setParam(RequestParam param) {
        this.param = param;
        return this;
    }

    public UpdateConfig setRequestType(RequestType requestType) {
        this.requestType = requestType;
        return this;
    }

    public UpdateConfig setJsonParse(UpdateParse jsonParse) {
        this.jsonParse = jsonParse;
        return this;
    }

    public UpdateConfig setRemindTextBuilder(RemindTextBuilder remindTextBuilder) {
        this.remindTextBuilder = remindTextBuilder;
        return this;
    }

    public void setRetryByReceive(boolean retryByReceive) {
        this.retryByReceive = retryByReceive;
    }

    public boolean isRetryByReceive() {
        return retryByReceive;
    }

    /**
     * Application context, set by Updater when a check starts.
     */
    public Context getContext() {
        return context;
    }

    /**
     * Updater.checkUpdate passes context.getApplicationContext(), so this long-lived singleton
     * holds the application context rather than an Activity.
     */
    void setContext(Context context) {
        this.context = context;
    }

    String getCurrentVersion() {
        return currentVersion;
    }

    String getUrl() {
        return url;
    }

    long getTimeout() {
        return timeout;
    }

    RequestParam getParam() {
        return param;
    }

    RequestType getRequestType() {
        return requestType;
    }

    UpdateParse getJsonParse() {
        return jsonParse;
    }

    RemindTextBuilder getRemindTextBuilder() {
        return remindTextBuilder;
    }
}
