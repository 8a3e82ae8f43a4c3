// Stand-in for the GrowingIO SDK (not served by any registry): its configuration, with the SDK
// not started: one process, no debug output.
package com.growingio.android.sdk.collection;

public class GConfig {
    public static boolean DEBUG = false;
    private static final GConfig INSTANCE = new GConfig();

    public static GConfig getInstance() {
        return INSTANCE;
    }

    public boolean isMultiProcessEnabled() {
        return false;
    }

    public long getSessionInterval() {
        return 30 * 1000L;
    }
}
