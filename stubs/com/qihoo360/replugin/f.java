// Stand-in for the RePlugin SDK (not served by any registry): the host's configuration.
package com.qihoo360.replugin;

import java.io.File;

public class f {
    public d_2 a_4;
    public g b;
    public File c;
    public boolean e;
    public boolean g;

    /** No plug-in code is loaded, so the host's class-loader hooks stay off. */
    public static boolean a() {
        return false;
    }
}
