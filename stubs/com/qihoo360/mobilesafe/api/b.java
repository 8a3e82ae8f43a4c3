// Stand-in for the RePlugin SDK (not served by any registry): setup on the host's create.
package com.qihoo360.mobilesafe.api;

public class b {
    public static void a() {
    }
}
