// Stand-in for the RePlugin SDK (not served by any registry): the current process's facts.
package com.qihoo360.replugin.a;

public class b {
    public static String a;
    public static int b;
    public static String c_3;
    public static String d;
    public static boolean e;
    public static boolean f;
}
