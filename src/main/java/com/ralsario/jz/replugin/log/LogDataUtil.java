package com.ralsario.jz.replugin.log;

import android.app.Application;
import android.content.Context;

import com.ralsario.platform.logcollector.androidsdk.collector.LogCollector;

import java.util.Map;

/**
 * Static wrappers over LogCollector. Each call catches Exception and prints it, so a failing log
 * call does not reach the caller. Errors still propagate.
 */
public class LogDataUtil {

    private static String TAG = LogDataUtil.class.getSimpleName();

    /**
     * 初始化日志SDK，所有参数需要宿主APP自行设置
     *
     * @param context    APP ApplicationContext
     * @param appKey     注册时分配的AppKey
     * @param appVersion 版本号
     * @param channel    推广渠道
     * @param userId     用户ID
     * @param deviceId   设备号
     * @param logLevel   日志输出等级,{@link android.util.Log}
     * @param autoTrace  传给LogCollector.init的开关
     * @param debug      true时开启调试模式
     */
    public static void initLogSDK(Application context, Object dispatchPage, String appKey, String appVersion, String channel,
                                  String deviceId, String userId, int logLevel, boolean autoTrace,
                                  boolean debug) {
        try {
            // deviceId is passed before userId, matching this method's own parameter order. The
            // javadoc lists them the other way round.
            LogCollector.init(context, dispatchPage, appKey, appVersion, channel, deviceId,
                    userId, logLevel, autoTrace);
            // Reached only if init did not throw, so a failed init also leaves debug mode off.
            if (debug) {
                LogCollector.enableDebug();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义埋点
     *
     * @param eventId    告警维度唯一ID，用于定位单个告警
     * @param attributes 维度属性ID-Value
     * @param eventName  页面事件名称
     * @param eventValue 事件值，可以为空
     */
    public static void reportWidgetEvent(String eventId, Map<String, String> attributes, String
            eventName, String eventValue) {
        try {
            LogCollector.reportWidgetEvent(eventId, attributes, eventName, eventValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Activity暂停回调函数
     *
     * @param context 建议传Activity ApplicationContext
     */
    public static void onPause(Context context, String pageName, Map<String, String> attributes) {
        try {
            // A null context throws here. The catch absorbs it, and LogCollector.onPause is then
            // skipped.
            new StringBuilder().append(context.getClass().getSimpleName()).append("~~~onPause");
            LogCollector.onPause(context, pageName, attributes);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Activity恢复回调函数
     *
     * @param context 建议传Activity ApplicationContext
     */
    public static void onResume(Context context, String pageName, Map<String, String> attributes) {
        try {
            // As in onPause, a null context skips LogCollector.onResume without an error reaching
            // the caller.
            new StringBuilder().append(context.getClass().getSimpleName()).append("~~~onResume");
            LogCollector.onResume(context, pageName, attributes);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 自定义埋点
     *
     * @param eventId    告警维度唯一ID，用于定位单个告警
     * @param attributes 维度属性ID-Value
     */
    public static void reportWidgetEvent(String eventId, Map<String, String> attributes) {
        try {
            // The shorter overloads pass null for whatever they omit: eventName and eventValue
            // here, and attributes as well in the one-argument form.
            LogCollector.reportWidgetEvent(eventId, attributes, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义埋点
     *
     * @param eventId 告警维度唯一ID，用于定位单个告警
     */
    public static void reportWidgetEvent(String eventId) {
        try {
            LogCollector.reportWidgetEvent(eventId, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
