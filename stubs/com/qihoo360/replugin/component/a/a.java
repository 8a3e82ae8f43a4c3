// Stand-in for the RePlugin SDK (not served by any registry): component memory/configuration hooks (used below API 14 only).
package com.qihoo360.replugin.component.a;

import android.content.res.Configuration;

public class a {
    public static void a() {
    }

    public static void a(int level) {
    }

    public static void a(Configuration newConfig) {
    }
}
