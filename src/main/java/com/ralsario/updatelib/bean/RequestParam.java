/*
 * Query parameters and headers for the update-check request.
 */
package com.ralsario.updatelib.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 检查更新请求的参数与请求头
 */
public class RequestParam {
    /**
     * Starts empty so setRqParam can add to it; a repeated key replaces the earlier value.
     */
    private Map<String, String> rqParam = new HashMap<>();
    /**
     * No setter here, so it stays null.
     */
    private Map<String, String> headerParam;

    public void setRqParam(String key, String value) {
        rqParam.put(key, value);
    }

    public Map<String, String> getRqParam() {
        return rqParam;
    }

    public Map<String, String> getHeaderParam() {
        return headerParam;
    }
}
