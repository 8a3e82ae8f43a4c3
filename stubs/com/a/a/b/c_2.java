// Stand-in for the image loader that photolib uses (an obfuscated Universal-Image-Loader, not
// served by any registry): DisplayImageOptions (c_2) and its Builder (c_2.a), types only: the
// options hold what the builder was given.
package com.a.a.b;

import android.graphics.Bitmap;

public class c_2 {
    /** a: image while loading, c: image on failure (resource ids, as PhotoLogicManager sets them). */
    public final int a, b, c;
    public final boolean g, h, i, m;
    /** Image scale type, a com.a.a.b.a.d constant (0: not set). */
    public final int j;
    public final Bitmap.Config config;

    private c_2(a builder) {
        this.a = builder.a;
        this.b = builder.b;
        this.c = builder.c;
        this.g = builder.g;
        this.h = builder.h;
        this.i = builder.i;
        this.m = builder.m;
        this.j = builder.j;
        this.config = builder.config;
    }

    public static class a {
        public int a, b, c;
        public boolean g, h, i, m;
        public int j;
        Bitmap.Config config = Bitmap.Config.ARGB_8888;

        /** bitmapConfig */
        public a a(Bitmap.Config config) {
            this.config = config;
            return this;
        }

        /** build */
        public c_2 a() {
            return new c_2(this);
        }
    }
}
