// Stand-in for the RePlugin SDK (not served by any registry): the host process's cookie.
package com.qihoo360.loader2;

public class w {
    public static long d() {
        return 0L;
    }
}
