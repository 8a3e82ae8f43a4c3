// Stand-in for the RePlugin SDK (not served by any registry): plug-in proxy handle.
package com.qihoo360.i;

public class Factory2 {
    public static Object sPLProxy;
}
