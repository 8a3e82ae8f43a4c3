// Stand-in for the RePlugin SDK (not served by any registry): the host's event callbacks.
package com.qihoo360.replugin;

import android.content.Context;

public class g {
    public g(Context context) {
    }
}
