/*
 * Shows pictures with Glide for callers that use Universal Image Loader's types. config stores the
 * application context and an optional fixed decode size, and setOptions stores default display
 * options. displayUrl turns those options into Glide RequestOptions and passes Glide's outcome on
 * to the caller's ImageLoadingListener. gc clears Glide's memory cache and does nothing until
 * config has run.
 */
package org.dortefen.photolib.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The photo library's image display, done by Glide. Of Universal Image Loader's display options it
 * takes the loading, empty-url and failure images and the memory and disk cache flags.
 */
public class ImageLoader {
    /**
     * Single shared instance; config and setOptions on it affect every later display.
     */
    private static final ImageLoader instance = new ImageLoader();
    private Context context;
    private int width;
    private int height;
    private DisplayImageOptions options;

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
        // Only the application context is kept, so this singleton holds no activity.
        this.context = context.getApplicationContext();
        this.width = width;
        this.height = height;
    }

    public void setOptions(DisplayImageOptions options) {
        this.options = options;
    }

    public void gc() {
        if (context != null) {
            Glide.get(context).clearMemory();
        }
    }

    public void displayUrl(String url, ImageView imageView, ImageLoadingListener listener) {
        displayUrl(url, imageView, options, listener);
    }

    public void displayUrl(final String url, ImageView imageView, DisplayImageOptions options, final ImageLoadingListener listener) {
        RequestOptions request = new RequestOptions();
        if (options != null) {
            Resources res = imageView.getResources();
            // Each option maps to its Glide counterpart: no memory caching becomes
            // skipMemoryCache(true), and disk caching is either automatic or off.
            request = request.placeholder(options.getImageOnLoading(res)).fallback(options.getImageForEmptyUri(res))
                    .error(options.getImageOnFail(res)).skipMemoryCache(!options.isCacheInMemory())
                    .diskCacheStrategy(options.isCacheOnDisk() ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE);
        }
        // The fixed size applies only when both sides are positive; config(context) leaves both at
        // 0, so Glide keeps its own sizing.
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        if (listener != null) {
            // Started is reported directly on the calling thread, before the request is made.
            listener.onLoadingStarted(url, imageView);
        }
        final View view = imageView;
        Glide.with(imageView).asBitmap().load(url).apply(request).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                if (listener != null) {
                    // Every Glide failure is reported as UNKNOWN, with Glide's exception as the
                    // cause.
                    listener.onLoadingFailed(url, view, new FailReason(FailReason.FailType.UNKNOWN, e));
                }
                // Returning false lets Glide go on to show the error image; in onResourceReady it
                // likewise still sets the bitmap.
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
