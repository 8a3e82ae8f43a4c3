package com.ralsario.jz.replugin.log;

/** 页面类型 */
public class LogPageName {
    /** 登录 页面 (3页)*/
    public static final String LOGIN = "login";
    /**
     * LOGIN, HOME_PAGE, ORDER, MY and MESSAGE_PAGE repeat the LogPageType values. Sub-pages such
     * as this one carry their own names without a group prefix.
     */
    public static final String LOGIN_REGISTRATION = "registration";
    public static final String LOGIN_BUSINESS_IDEN_SELECTION = "business_iden_selection";
    public static final String LOGIN_MERCHANTS_GUID = "merchants_guid";//商家引导页

    /** home首页(13页)*/
    public static final String HOME_PAGE = "home_page";
    /** order 首页 (11页)*/
    public static final String ORDER = "order";
    /** mine 首页 （3页）*/
    public static final String MY = "my";
    public static final String MY_SETTING = "setting";//我的设置(协议和版本更新)
    public static final String MY_BAOJIE_BAOMU_RESUME = "baojie_baomu_resume";//保洁保姆简历页（发出去的页面）
    /** 消息首页（消息消息列表页 不再往下延展）*/
    public static final String MESSAGE_PAGE = "message_page";
    /** 分享页面*/
    public static final String BROKERS_SHAR_LAND_PAGE = "brokers_shar_land_page";//阿姨简历分享着陆页（发出去的页面）

}
