// Stand-in for the RePlugin SDK (not served by any registry): the plug-in host object (no plug-in process, nothing to start).
package com.qihoo360.loader2;

import android.content.Context;

public class ab {
    public Object n_2;
    public Object o;
    public long j;

    public ab(Context context) {
    }

    public void a() {
    }

    public void c() {
    }

    public void a(String action) {
    }
}
