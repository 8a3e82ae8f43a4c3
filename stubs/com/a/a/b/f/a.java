// Stand-in for the image loader that photolib uses (obfuscated Universal-Image-Loader, not served
// by any registry): ImageLoadingListener.
package com.a.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.a.a.b.a.b;

public interface a {
    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, b failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);
}
