package com.ralsario.jz.ayi.config;

/**
 * Fixed H5 pages.
 */
public class StaticData {
    /** Yuesao order tab page. */
    public static String URL_ORDER = "https://app.example/ysapp/order/";
    /** Yuesao discovery tab page. */
    public static String URL_DISCOVERY = "https://app.example/ysapp/discovery/";
}
