package com.ralsario.updatelib.utlis;

/**
 * Description: 常量
 */

public class Constans {
    /**
     * 默认网络请求重试次数
     */
    public static final int DEFAULT_RETRY_COUNTS = 3;

    /**
     * 默认网络超时
     */
    public static final int DEFAULT_TIME_OUT = 10;
}
