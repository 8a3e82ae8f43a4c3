// Stand-in for the GrowingIO SDK (not served by any registry): the circle (tagging) mode, never on.
package com.growingio.android.sdk.circle;

public class CircleManager {
    private static final CircleManager INSTANCE = new CircleManager();

    public static CircleManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnable() {
        return false;
    }
}
