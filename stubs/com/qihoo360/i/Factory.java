// Stand-in for the RePlugin SDK (not served by any registry): plug-in manager handle.
package com.qihoo360.i;

public class Factory {
    public static Object sPluginManager;
}
