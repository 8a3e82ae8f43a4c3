package com.ralsario.jz.ayi.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the app.
 */
public class FileUtils {
    /**
     * Copies an asset into the app's external files folder (internal when there is none).
     * A missing asset leaves nothing behind and is only logged.
     */
    public static void copyAssetsFile(Context context, String assetName, String destName) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(new File(dir, destName))) {
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            LOGGER.e("FileUtils", "copy " + assetName + " failed: " + e);
        }
    }
}
