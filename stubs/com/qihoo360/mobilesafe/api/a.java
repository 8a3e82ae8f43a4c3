// Stand-in for the RePlugin SDK (not served by any registry): holds the host's Context.
package com.qihoo360.mobilesafe.api;

import android.content.Context;

public class a {
    public static Context a;
}
