// Stand-in for the RePlugin SDK (not served by any registry): process setup.
package com.qihoo360.loader2;

public class u {
    public static void b() {
    }
}
