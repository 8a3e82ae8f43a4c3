// Stand-in for the GrowingIO SDK (not served by any registry): analytics calls, kept nowhere.
package com.growingio.android.sdk.collection;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class GrowingIO {
    private static final GrowingIO INSTANCE = new GrowingIO();

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public void setPageName(Activity activity, String name) {
    }

    public void trackFragment(Activity activity, Fragment fragment) {
    }

    public void setGeoLocation(double latitude, double longitude) {
    }
}
