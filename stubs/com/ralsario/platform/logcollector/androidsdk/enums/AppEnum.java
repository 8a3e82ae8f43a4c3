// Stand-in for the in-house log collector SDK (not served by any registry): the app's id.
package com.ralsario.platform.logcollector.androidsdk.enums;

public enum AppEnum {
    ayiappClient;

    /** The real code is unknown; the constant's name is sent instead. */
    public String getCode() {
        return name();
    }
}
