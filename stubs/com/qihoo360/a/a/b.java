// Stand-in for the RePlugin SDK (not served by any registry): process-wide setup.
package com.qihoo360.a.a;

import android.content.Context;

public class b {
    public static void a(Context context) {
    }
}
