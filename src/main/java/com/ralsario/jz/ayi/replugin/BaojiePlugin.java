/*
 * Groups string constants for one plugin: its name and the fully qualified class names of four
 * activities inside it.
 */
package com.ralsario.jz.ayi.replugin;

public class BaojiePlugin {
    public static final String PLUGIN_NAME = "workhour";
    public final static String BAOJIE_ORDER_DETAIL_ACTIVITY = "com.dortefen.dswuxian.wh.activity.OrderDetailActivity";
    public final static String BAOJIE_DEEP_CLEAN_DETAIL_ACTIVITY = "com.dortefen.dswuxian.wh.activity.DeepCleanDetailActivity";
    public final static String BAOJIE_ORDER_HISTORY_ACTIVITY = "com.dortefen.dswuxian.wh.activity.OrderHistoryActivity";
    public final static String BAOJIE_INCOME_ACTIVITY = "com.dortefen.dswuxian.wh.activity.IncomeActivity";

}
