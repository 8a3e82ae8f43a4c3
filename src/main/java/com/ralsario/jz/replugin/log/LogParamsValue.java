/*
 * Holds fixed string values placed under log parameter keys, grouped by page. Like LogEventID
 * these are compile-time constants inlined into their users, and several pairs share one string,
 * so a received value cannot always show which constant sent it.
 */
package com.ralsario.jz.replugin.log;

public class LogParamsValue {
    /** home 页面 */
    public static final String HOME_PAGE_CLICK_SERVICE = "click_service";// 点击服务
    /**
     * These five button values name the home page tab targets.
     */
    public static final String HOME_PAGE_HOME_BUTTON = "home_button";// 首页
    public static final String HOME_PAGE_ORDER_BUTTON = "order_button";// 订单
    public static final String HOME_PAGE_MESSAGE_BUTTON = "message_button";// 消息
    public static final String HOME_PAGE_MY_BUTTON = "my_button";// 我的
    public static final String HOME_PAGE_CIRCLEC_BUTTON = "circle_button";// 闲人圈
    public static final String HOME_PAGE_CLICK_TEMP_NOT_ACCE_ORDER = "click_temp_not_acce_order";//点击暂不接受订单
    public static final String HOME_PAGE_CLICK_STAR_ORDER = "click_star_order";//点击星级订单
    public static final String HOME_PAGE_CLICK_FIRS_MONT_SERV_CONFIRMATION="click_firs_mont_serv_confirmation";//点击首月服务确认
    /** order 页面 */
    public static final String ORDER_CLICK_NO_SERVICE = "click_no_service";// 点击无服务
    /**
     * Same string as HOME_PAGE_CLICK_SERVICE, so home and order clicks send an identical value.
     */
    public static final String ORDER_CLICK_SERVICE = "click_service";// 点击服务
    /**
     * Identical to HOME_PAGE_CLICK_FIRS_MONT_SERV_CONFIRMATION as well.
     */
    public static final String ORDER_CLICK_FIRS_MONT_SERV_CONFIRMATION="click_firs_mont_serv_confirmation";//点击首月服务确认
    /** my 页面 */
    public static final String MY_CLICK_AVAT_AND_NAME = "click_avat_and_name";// 点击头像、姓名
    public static final String MY_CLICK_SWIT_IDENTITY = "click_swit_identity";// 点击切换身份
    /** 我的时候identity_check作为参数传入,0为阿姨, 1为商家*/
    public static final String MY_IDENTITY_CHECKY = "identity_check";
}
