package org.dortefen.photolib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.a.a.b.a.b;
import com.a.a.b.c_2;
import com.a.a.b.f.a;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * The photo library's image display, done by Glide. Options: a loading image, b empty-url image,
 * c failure image, h memory cache, i disk cache.
 */
public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();
    private Context context;
    private int width;
    private int height;
    private c_2 options;

    public static ImageLoader getInstance() {
        return instance;
    }

    public void config(Context context) {
        config(context, 0, 0);
    }

    /**
     * width and height, when above 0, are the size pictures are decoded at.
     */
    public void config(Context context, int width, int height) {
        this.context = context.getApplicationContext();
        this.width = width;
        this.height = height;
    }

    public void setOptions(c_2 options) {
        this.options = options;
    }

    public void gc() {
        if (context != null) {
            Glide.get(context).clearMemory();
        }
    }

    public void displayUrl(String url, ImageView imageView, a listener) {
        displayUrl(url, imageView, options, listener);
    }

    public void displayUrl(final String url, ImageView imageView, c_2 options, final a listener) {
        RequestOptions request = new RequestOptions();
        if (options != null) {
            request = request.placeholder(options.a).fallback(options.b).error(options.c)
                    .skipMemoryCache(!options.h)
                    .diskCacheStrategy(options.i ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE);
        }
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        if (listener != null) {
            listener.onLoadingStarted(url, imageView);
        }
        final View view = imageView;
        Glide.with(imageView).asBitmap().load(url).apply(request).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                if (listener != null) {
                    listener.onLoadingFailed(url, view, new b());
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.onLoadingComplete(url, view, resource);
                }
                return false;
            }
        }).into(imageView);
    }
}
