// Stand-in for the image loader that photolib uses (obfuscated Universal-Image-Loader, not served
// by any registry): ImageScaleType, as int constants.
package com.a.a.b.a;

public final class d {
    public static final int EXACTLY$641b8ab2 = 1;
}
