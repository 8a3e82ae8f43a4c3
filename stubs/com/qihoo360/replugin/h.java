// Stand-in for the RePlugin SDK (not served by any registry): holds the host's Context.
package com.qihoo360.replugin;

import android.content.Context;

public class h {
    private static Context context;

    public static void a(Context c) {
        context = c;
    }

    public static Context a() {
        return context;
    }
}
