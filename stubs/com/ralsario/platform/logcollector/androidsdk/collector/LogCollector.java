// Stand-in for the in-house log collector SDK (not served by any registry; its analytics service
// is not here): init keeps the configuration, events and pages are kept in memory, sent nowhere.
package com.ralsario.platform.logcollector.androidsdk.collector;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LogCollector {
    static Object[] config;
    static boolean debug;
    static String userId;
    static String gpsCityId;
    /** Every report so far: its kind ("event", "pause", "resume"), then its arguments. */
    static final List<Object[]> events = new ArrayList<>();

    public static void init(Application context, Object dispatchPage, String appKey, String appVersion, String channel,
                            String deviceId, String userId, int logLevel, boolean autoTrace) {
        config = new Object[]{dispatchPage, appKey, appVersion, channel, deviceId, userId, logLevel, autoTrace};
        LogCollector.userId = userId;
    }

    public static void enableDebug() {
        debug = true;
    }

    public static void setUserid(String userId) {
        LogCollector.userId = userId;
    }

    public static void setGpsCityid(String cityId) {
        gpsCityId = cityId;
    }

    public static synchronized void reportWidgetEvent(String eventId, Map<String, String> attributes, String eventName, String eventValue) {
        events.add(new Object[]{"event", eventId, attributes, eventName, eventValue});
    }

    public static synchronized void onPause(Context context, String pageName, Map<String, String> attributes) {
        events.add(new Object[]{"pause", pageName, attributes});
    }

    public static synchronized void onResume(Context context, String pageName, Map<String, String> attributes) {
        events.add(new Object[]{"resume", pageName, attributes});
    }
}
