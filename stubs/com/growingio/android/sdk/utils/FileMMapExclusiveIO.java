// Stand-in for the GrowingIO SDK (not served by any registry): only the value types of its
// shared store.
package com.growingio.android.sdk.utils;

public class FileMMapExclusiveIO {
    public enum DATA_TYPE {
        String_type, long_type, int_type
    }
}
