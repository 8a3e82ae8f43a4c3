/*
 * Set by the app through UpdateConfig.setJsonParse and read back through
 * UpdateBuilder.getJsonParse.
 */
package com.ralsario.updatelib.bean;

/**
 * 把检查更新接口返回的json解析成下载配置
 */
public interface UpdateParse {
    DownloadConfig parse(String json);
}
