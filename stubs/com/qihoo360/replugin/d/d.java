// Stand-in for the RePlugin SDK (not served by any registry): file helper.
package com.qihoo360.replugin.d;

import java.io.File;
import java.io.IOException;

public class d {
    public static void c(File file) throws IOException {
        if (file.exists() && !file.delete()) {
            throw new IOException("Unable to delete " + file);
        }
    }
}
