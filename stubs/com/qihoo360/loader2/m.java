// Stand-in for the RePlugin SDK (not served by any registry): holds the host's Context and plug-in host.
package com.qihoo360.loader2;

import android.content.Context;

public class m {
    public static Context a_4;
    public static ab b_3;
}
