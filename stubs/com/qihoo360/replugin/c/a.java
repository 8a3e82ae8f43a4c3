// Stand-in for the RePlugin SDK (not served by any registry): the persistent-process setting (off: the host's own process is the plug-in host).
package com.qihoo360.replugin.c;

public class a {
    public static boolean a;
    public static String b;

    public static void a() {
    }
}
