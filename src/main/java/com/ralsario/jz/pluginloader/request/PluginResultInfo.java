/*
 * One plugin as described by the server: name, integer version, file md5 and download address.
 */
package com.ralsario.jz.pluginloader.request;

/**
 * 服务端插件：名称、版本、文件md5和下载地址
 */
public class PluginResultInfo {
    private String name;
    /**
     * An int here, while PluginRequest reports its version as a String.
     */
    private int version;
    private String md5;
    private String downloadUrl;

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }

    public String getMd5() {
        return md5;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
