/*
 * Parameters for one PluginDownloadTask run: the URL to fetch, the directory savePath, the file
 * name saveName inside it, and a tag the caller can attach.
 */
package com.ralsario.jz.pluginloader.request.download;

/**
 * 下载地址，保存目录和文件名
 */
public class DownloadInfo {
    private String dowloadUrl;
    private Object tag;
    /**
     * A directory, not a file; PluginDownloadTask creates it when needed and writes saveName
     * inside it.
     */
    private String savePath;
    private String saveName;

    public String getDowloadUrl() {
        return dowloadUrl;
    }

    public void setDowloadUrl(String dowloadUrl) {
        this.dowloadUrl = dowloadUrl;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getSaveName() {
        return saveName;
    }

    public void setSaveName(String saveName) {
        this.saveName = saveName;
    }
}
