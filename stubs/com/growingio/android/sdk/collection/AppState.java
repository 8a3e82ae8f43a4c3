// Stand-in for the GrowingIO SDK (not served by any registry): the SDK's app state, with the SDK
// not started (no context, no CS1 change).
package com.growingio.android.sdk.collection;

import android.content.Context;

public class AppState {
    private static final AppState INSTANCE = new AppState();
    private Context globalContext;
    private boolean cs1Changed;

    public static AppState getInstance() {
        return INSTANCE;
    }

    public void networkStateChanged() {
    }

    public Context getGlobalContext() {
        return globalContext;
    }

    public boolean isCS1Changed() {
        return cs1Changed;
    }

    public void setCS1Changed(boolean changed) {
        cs1Changed = changed;
    }
}
