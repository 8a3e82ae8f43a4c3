// Stand-in for the image loader that photolib uses (obfuscated Universal-Image-Loader, not served
// by any registry): FailReason, type only.
package com.a.a.b.a;

public class b {
}
