package com.ralsario.jz.ayi.config;

/**
 * Fixed H5 pages.
 */
public class StaticData {
    /** Yuesao order tab page. */
    public static String URL_ORDER = "https://m.service.example/h5/yuesao/order";
    /** Yuesao discovery tab page. */
    public static String URL_DISCOVERY = "https://m.service.example/h5/yuesao/discovery";
}
