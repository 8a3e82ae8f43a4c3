/*
 * Builds multipart form requests from a field map and a file map, optionally gzips them, and sends
 * them on one shared OkHttpClient. Each post variant builds its body through body, which checks
 * the files and compresses large pictures on the caller's thread. The body then goes to send,
 * which queues the call; deliver hands the outcome to the main looper. The constructor only
 * records the cache directory that compress writes into.
 */
package org.dortefen.photolib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * Multipart upload of pictures. The callback runs on the main thread with the response body, or
 * with null when the post failed.
 */
public class UploadControl {

    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Static and set by each constructor call, so the last instance created decides where
     * compressed copies go.
     */
    private static File cacheDir;

    public interface OnUploadCallBack {
        void onUploadCallBack(String result);
    }

    public UploadControl(Context context) {
        cacheDir = context.getCacheDir();
    }

    public static void post(String url, Map<String, Object> datas, Map<String, File> files, OnUploadCallBack callBack) throws IOException {
        // The shorter overload sends no extra map and a maxMB of 0, which leaves files
        // uncompressed.
        post(url, null, datas, files, callBack, 0);
    }

    public static void post(String url, Map<String, Object> datas, Map<String, File> files, OnUploadCallBack callBack, int maxMB) throws IOException {
        post(url, null, datas, files, callBack, maxMB);
    }

    public static void postGZIP(String url, Map<String, Object> datas, Map<String, File> files, OnUploadCallBack callBack, int maxMB) throws IOException {
        postGZIP(url, null, datas, files, callBack, maxMB);
    }

    public static void post(String url, Map<?, ?> dataedt, Map<String, Object> datas, Map<String, File> files, OnUploadCallBack callBack, int maxMB) throws IOException {
        send(new Request.Builder().url(url).post(body(dataedt, datas, files, maxMB)), callBack);
    }

    /**
     * Same as post, with the request body gzip-encoded.
     */
    public static void postGZIP(String url, Map<?, ?> dataedt, Map<String, Object> datas, Map<String, File> files, OnUploadCallBack callBack, int maxMB) throws IOException {
        final RequestBody body = body(dataedt, datas, files, maxMB);
        send(new Request.Builder().url(url).header("Content-Encoding", "gzip").post(new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Closing the gzip sink flushes the compressed data and writes the gzip trailer.
                BufferedSink gzip = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzip);
                gzip.close();
            }
        }), callBack);
    }

    /**
     * Form fields from both maps, then each file under its key. A file larger than maxMB (when
     * above 0) is sent re-compressed.
     */
    private static RequestBody body(Map<?, ?> dataedt, Map<String, Object> datas, Map<String, File> files, int maxMB) throws IOException {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Fields of dataedt come before those of datas; keys and values pass through
        // String.valueOf, so a null value is sent as the text "null".
        for (Map<?, ?> map : new Map<?, ?>[]{dataedt, datas}) {
            if (map != null) {
                for (Map.Entry<?, ?> e : map.entrySet()) {
                    builder.addFormDataPart(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
            }
        }
        for (Map.Entry<String, File> e : files.entrySet()) {
            File file = e.getValue();
            // A missing or non-regular file stops the whole request before anything is queued.
            if (!file.isFile()) {
                throw new FileNotFoundException(file.getPath());
            }
            // maxMB becomes bytes for the check and kilobytes for compress: maxMB 2 compresses
            // files above 2097152 bytes toward 2048 KB.
            if (maxMB > 0 && file.length() > maxMB * 1024L * 1024L) {
                file = compress(file, maxMB * 1024);
            }
            // The form key doubles as the part's file name, and every part is labelled image/jpeg.
            builder.addFormDataPart(e.getKey(), e.getKey(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        }
        return builder.build();
    }

    private static void send(Request.Builder request, final OnUploadCallBack callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, callBack, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result;
                try {
                    // A non-2xx status delivers null just as a network failure does, so callers
                    // cannot tell the two apart.
                    result = response.isSuccessful() ? response.body().string() : null;
                } catch (IOException e) {
                    result = null;
                } finally {
                    response.close();
                }
                deliver(main, callBack, result);
            }
        });
    }

    private static void deliver(Handler main, final OnUploadCallBack callBack, final String result) {
        // With no callback the result is dropped; otherwise it runs on the main thread, because
        // OkHttp calls back on its own threads.
        if (callBack != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onUploadCallBack(result);
                }
            });
        }
    }

    /**
     * Re-encodes the picture as JPEG, lowering the quality until it fits maxKB; a file that does
     * not decode as a picture is returned as it is.
     */
    public static File compress(File src, int maxKB) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(src.getPath());
        if (bitmap == null) {
            return src;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        // Quality starts at 90 and drops by 10 each pass, for at most nine encodes. With maxKB 200
        // and encodes of 450, 320 and 180 KB, it stops at quality 70. If even quality 10 is too
        // big, that last encode is kept.
        do {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > maxKB * 1024L && quality > 0);
        bitmap.recycle();
        File dest = File.createTempFile("photolib", ".jpg", cacheDir);
        FileOutputStream fos = new FileOutputStream(dest);
        try {
            out.writeTo(fos);
        } finally {
            fos.close();
        }
        return dest;
    }
}
