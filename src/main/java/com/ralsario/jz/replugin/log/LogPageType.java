package com.ralsario.jz.replugin.log;

/** 页面类型 */
public class LogPageType {
    /** 登陆 page_type */
    public static final String LOGIN = "login";
    /** 首页 page_type */
    public static final String HOME_PAGE = "home_page";
    /** 订单 page_type */
    public static final String ORDER = "order";
    /** 我的 page_type */
    public static final String MY = "my";
    /** 消息页*/
    public static final String MESSAGE_PAGE = "message_page";
    /** H5着陆页*/
    public static final String H5_LAND_PAGE = "h5_land_page";
}
