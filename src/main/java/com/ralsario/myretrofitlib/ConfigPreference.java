/*
 * Holds sixteen string settings that are filled once through a Builder: callers chain the Builder
 * setters, then call build(), which hands the builder to the constructor to copy every value
 * across. Nothing is checked, so any setting left unset reads back as null. After construction
 * only the user agent can change, via setUserAgent; the other values are only read through their
 * getters.
 */
package com.ralsario.myretrofitlib;

/**
 * 请求配置信息
 */

public class ConfigPreference {
    /**
     * Each field mirrors the Builder field of the same name.
     */
    private String appId;
    private String cookie;
    private String userAgent;
    private String appVersion;
    private String md5Version;
    private String appImei;
    private String fromClient;
    private String paramMd5Encrypt;
    private String md5Key;
    private String webHost;
    private String sellerState;
    private String logintype;
    private String channelId;
    private String osVersion;
    private String appPlugVersion;
    private String serviceId;

    /**
     * Reads most values straight from the builder's fields, which the outer class can see, and
     * reads cookie, userAgent and appId through the builder getters that return those same fields.
     * A null builder throws NullPointerException on the first read.
     */
    public ConfigPreference(Builder builder) {
        this.appVersion = builder.appVersion;
        this.md5Version = builder.md5Version;
        this.appImei = builder.appImei;
        this.fromClient = builder.fromClient;
        this.paramMd5Encrypt = builder.paramMd5Encrypt;
        this.md5Key = builder.md5Key;
        this.webHost = builder.webHost;
        this.sellerState = builder.sellerState;
        this.logintype = builder.logintype;
        this.channelId = builder.channelId;
        this.osVersion = builder.osVersion;
        this.appPlugVersion = builder.appPlugVersion;
        this.serviceId = builder.serviceId;
        this.cookie = builder.getCookie();
        // The user agent taken here is only a starting value, since the built object can replace
        // it later through setUserAgent.
        this.userAgent = builder.getUserAgent();
        this.appId = builder.getAppId();
    }

    /**
     * Outer getters return the stored strings, or null where the Builder never set them.
     */
    public String getCookie() {
        return cookie;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppImei() {
        return appImei;
    }

    public String getMd5Version() {
        return md5Version;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getAppPlugVersion() {
        return appPlugVersion;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getFromClient() {
        return fromClient;
    }

    public String getParamMd5Encrypt() {
        return paramMd5Encrypt;
    }

    public String getWebHost() {
        return webHost;
    }

    public String getMd5Key() {
        return md5Key;
    }

    public String getSellerState() {
        return sellerState;
    }

    public String getLogintype() {
        return logintype;
    }

    public String getUserAgent() {
        return userAgent;
    }

    /**
     * The only mutator after build(): code holding this same instance sees the new value, while
     * every other setting stays as the Builder had it.
     */
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Collects the same sixteen values. Every setter stores its argument unchecked, null included,
     * and returns this so calls chain, e.g. new Builder().setAppId(a).setCookie(c).build().
     */
    public static class Builder {

        private String cookie;
        private String userAgent;
        private String appVersion;
        private String md5Version;
        private String appImei;
        private String fromClient;
        private String paramMd5Encrypt;
        private String md5Key;
        private String webHost;
        private String sellerState;
        private String logintype;
        private String channelId;
        private String osVersion;
        private String appPlugVersion;
        private String serviceId;
        private String appId;

        /**
         * The Builder getters return whatever has been set so far, or null; the constructor relies
         * on three of them.
         */
        public String getCookie() {
            return cookie;
        }

        /**
         * Calling a setter again overwrites the earlier value, so the last call before build()
         * wins.
         */
        public Builder setCookie(String cookie) {
            this.cookie = cookie;
            return this;
        }

        public String getChannelId() {
            return channelId;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public String getOsVersion() {
            return osVersion;
        }

        public Builder setOsVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        public String getAppPlugVersion() {
            return appPlugVersion;
        }

        public Builder setAppPlugVersion(String appPlugVersion) {
            this.appPlugVersion = appPlugVersion;
            return this;
        }

        public String getServiceId() {
            return serviceId;
        }

        public Builder setServiceId(String serviceId) {
            this.serviceId = serviceId;
            return this;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public String getMd5Key() {
            return md5Key;
        }

        public Builder setMd5Key(String md5Key) {
            this.md5Key = md5Key;
            return this;
        }

        public String getAppImei() {
            return appImei;
        }

        public Builder setAppImei(String appImei) {
            this.appImei = appImei;
            return this;
        }

        public String getMd5Version() {
            return md5Version;
        }

        public Builder setMd5Version(String md5Version) {
            this.md5Version = md5Version;
            return this;
        }

        public String getFromClient() {
            return fromClient;
        }

        public Builder setFromClient(String fromClient) {
            this.fromClient = fromClient;
            return this;
        }

        public String getParamMd5Encrypt() {
            return paramMd5Encrypt;
        }

        /**
         * paramMd5Encrypt and md5Key are stored as given; nothing here hashes or encrypts them.
         */
        public Builder setParamMd5Encrypt(String paramMd5Encrypt) {
            this.paramMd5Encrypt = paramMd5Encrypt;
            return this;
        }

        public String getWebHost() {
            return webHost;
        }

        public Builder setWebHost(String webHost) {
            this.webHost = webHost;
            return this;
        }

        /**
         * Each call creates a new ConfigPreference from the current values, so the same Builder
         * can be changed and built again without altering configs built earlier.
         */
        public ConfigPreference build() {
            return new ConfigPreference(this);
        }

        public String getSellerState() {
            return sellerState;
        }

        public Builder setSellerState(String sellerState) {
            this.sellerState = sellerState;
            return this;
        }

        public String getLogintype() {
            return logintype;
        }

        public Builder setLogintype(String logintype) {
            this.logintype = logintype;
            return this;
        }

        public String getUserAgent() {
            return userAgent;
        }

        public Builder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public String getAppId() {
            return appId;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }
    }
}
