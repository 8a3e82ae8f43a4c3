package com.ralsario.jz.ayi.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralsario.jz.ayi.AyiApp;

/**
 * Bitmap helpers.
 */
public class BitmapUtil {
    /**
     * Decodes a drawable resource of the app and scales it to w x h.
     */
    public static Bitmap res2Bmp(int resId, int w, int h) {
        Bitmap src = BitmapFactory.decodeResource(AyiApp.getInstance().getResources(), resId);
        if (src == null) {
            return Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        }
        return Bitmap.createScaledBitmap(src, Math.max(w, 1), Math.max(h, 1), true);
    }
}
