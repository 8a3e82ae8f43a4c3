/*
 * Names the extra parameter keys attached to log events; the values that go with them come from
 * LogParamsValue or from runtime data.
 */
package com.ralsario.jz.replugin.log;

public class LogParamsKey {
    /**
     * banner_id 点击顶部BANNER输出
     */
    public static final String BANNER_ID = "banner_id";

    /**
     * position_id 点击钻石环，行程更新输出
     */
    public static final String POSITION_ID = "position_id";

    /**
     * cate_id 服务类别
     */
    public static final String CATE_ID = "cate_id";

    /**
     * result 结果 {"type":
     * "确认或者拒绝订单","change_service_id":"更换服务组ID","service_confirm_result":"服务前确认结果","service_result":"服务结束后确认结果"
     * }
     */
    public static final String RESULT = "result";

    /**
     * Same text as the change_service_id field listed inside the RESULT description, so both name
     * one field.
     */
    public static final String CHANGE_SERVICE_ID = "change_service_id";//更换服务组ID
    public static final String SHARE_ID = "share_id"; //分享渠道id
}
