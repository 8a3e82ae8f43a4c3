// Stand-in for the RePlugin SDK (not served by any registry): holds the host's Context.
package com.qihoo360.loader2;

import android.content.Context;

public class z {
    public static Context a;
}
