// Stand-in for the GrowingIO SDK (not served by any registry): its store shared between the app's
// processes, kept here in memory for this one process.
package com.growingio.android.sdk.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ExclusiveIOManager {
    private static ExclusiveIOManager instance;
    private final Map<String, Object> values = new HashMap<>();

    public static synchronized ExclusiveIOManager getInstance(Context context) {
        if (instance == null) {
            instance = new ExclusiveIOManager();
        }
        return instance;
    }

    public synchronized Object read(String key, FileMMapExclusiveIO.DATA_TYPE type) {
        return values.get(key);
    }

    public synchronized void save(String key, Object value, FileMMapExclusiveIO.DATA_TYPE type) {
        values.put(key, type == FileMMapExclusiveIO.DATA_TYPE.int_type ? (Object) ((Number) value).intValue() : value);
    }

    public int processCount() {
        return 1;
    }
}
