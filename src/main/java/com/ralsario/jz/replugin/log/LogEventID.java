/*
 * Holds the event ID strings for log upload points, grouped by page in the comments. They are
 * compile-time constants, so Java inlines each value into the classes that use it, and changing a
 * value takes effect only where those classes are recompiled. Equal values are not prevented;
 * several constants share a string.
 */
package com.ralsario.jz.replugin.log;

/**
 * 日志埋点上传编号，各个页面唯一。
 */
public class LogEventID {
    /** START */
    public static final String START_APP = "start_app";// 启动App

    /** home */
    public static final String HOME_PAGE_CLICK_NAVIGATION = "click_navigation";// 点击导航栏
    public static final String HOME_PAGE_CLICK_BANNER = "click_banner";// 点击banner
    public static final String HOME_PAGE_CLICK_WAIT_SERVICE = "click_wait_service";// 点击待提供服务
    public static final String HOME_PAGE_CLICK_RECE_ORDER = "click_rece_order";// 点击接收订单
    public static final String HOME_PAGE_CLICK_FILTER = "click_filter";// 点击筛选
    /**
     * Same string as MY_CLICK_DIAM_RING, so an event carrying this value cannot tell which of the
     * two constants produced it.
     */
    public static final String HOME_PAGE_CLICK_DIAM_RING = "click_diam_ring";// 点击钻石环
    public static final String HOME_PAGE_CLICK_RECO_ORDER = "click_reco_order";// 点击推荐订单
    public static final String HOME_PAGE_CLICK_SCHE_UPDA_REMINDER = "click_sche_upda_reminder";// 点击行程更新提醒
    /**
     * Its value "click_service" also matches LogParamsValue.HOME_PAGE_CLICK_SERVICE and
     * ORDER_CLICK_SERVICE.
     */
    public static final String HOME_PAGE_CLICK_SERVICE = "click_service";// 点击温馨会员服务套餐

    /** order */
    public static final String ORDER_CLICK_LIST_ORDE_DETAILS = "click_list_orde_details";// 订单列表 点击订单详情
    public static final String ORDER_CLICK_HISTORY = "click_history";// 订单列表 点击历史订单
    public static final String ORDER_CLICK_INTERVIEWED = "click_interviewed";// 订单详情页 已接受约谈
    public static final String ORDER_CLICK_INAPPROPRIATE = "click_inappropriate";// 订单详情页
    // 不适合
    public static final String ORDER_CLICK_COMMUNICATE = "click_communicate";// 订单详情页 与顾问沟通
    public static final String ORDER_CLICK_SUCCESS = "click_success";// 订单详情页 阿姨录入
    // 服务成功

    /** my */
    public static final String MY_CLICK_DIAM_RING = "click_diam_ring";// 点击钻石环
    public static final String MY_CLICK_PERS_INFORMATION = "click_pers_information";// 点击个人信息


    /** set */
    public static final String SETTING_CLICK_PRIV_POLICY = "click_priv_policy";// 隐私政策
    public static final String SETTING_CLICK_SERV_AGREEMENT = "click_serv_agreement";// 服务协议
    public static final String SETTING_CLICK_VERS_AND_UPDATE = "click_vers_and_update";// 版本更新
    public static final String SETTING_CLICK_EXIT = "click_exit";// 退出当前登录

    /** 阿姨端分享**/
    public static final String RESUME_CLICK_SHARE = "click_share";//点击分享简历
    /**
     * Distinct from RESUME_CLICK_SHARE even though its value starts with "click_share"; compare
     * whole strings.
     */
    public static final String CLICK_SHARE_SUCCESS = "click_share_success";//分享成功
    public static final String OPEN_AUNT_PASS = "open_aunt_pass";//分享无忧

    /** login */
    public static final String LOGIN_CLICK_RETURN = "click_return";// 返回
    public static final String LOGIN_CLICK_SIGN = "click_sign";// 注册
    /**
     * Its value extends LOGIN_CLICK_RETURN's "click_return" with a suffix, so prefix matching
     * would lump the three return events together.
     */
    public static final String LOGIN_CLICK_RETURN_CANCEL = "click_return_cancel";// 请求验证码的对话框取消
    public static final String LOGIN_CLICK_RETURN_OK = "click_return_ok";// 请求验证码的对话框确定
    public static final String LOGIN_CLICK_LOGIN = "click_login";// 登陆
    public static final String LOGIN_CLICK_NEXT = "click_next";// 下一步
    public static final String LOGIN_CLICK_IDENTITY = "click_identity";// 用户选择身份
}
