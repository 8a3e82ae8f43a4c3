/*
 * Downloads one file with a shared OkHttp client on an AsyncTask background thread and streams it
 * to savePath/saveName while publishing percent progress. doInBackground returns the outcome as a
 * Boolean. onProgressUpdate and onPostExecute run on the main thread; they pass progress to the
 * listener, then call onSuccess with the same DownloadInfo or onFailed. The DownloadInfo is kept
 * in a field so onPostExecute can hand it back.
 */
package com.ralsario.jz.pluginloader.request.download;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载插件文件到savePath/saveName，结果在主线程回调
 */
public class PluginDownloadTask extends AsyncTask<DownloadInfo, Integer, Boolean> {
    /**
     * One client shared by every task, so connections are reused across downloads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private DownloadListener listener;
    private DownloadInfo downloadInfo;

    public interface DownloadListener {
        void onSuccess(DownloadInfo downloadInfo);

        void onFailed();

        void onProgress(int progress);
    }

    public PluginDownloadTask(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(DownloadInfo... infos) {
        // Only the first argument is used; any others are ignored.
        downloadInfo = infos[0];
        Request request = new Request.Builder().url(downloadInfo.getDowloadUrl()).build();
        // try-with-resources closes the response, and its body with it, on every path including
        // the early return.
        try (Response response = client.newCall(request).execute()) {
            // A non-2xx status counts as failure and no file is written.
            if (!response.isSuccessful()) {
                return false;
            }
            File dir = new File(downloadInfo.getSavePath());
            // The result of mkdirs is ignored; if the directory cannot be made, opening the output
            // stream throws and the catch returns false.
            dir.mkdirs();
            ResponseBody body = response.body();
            // contentLength is -1 when the server sends no length; progress is then not published
            // at all.
            long total = body.contentLength();
            long done = 0;
            try (InputStream in = body.byteStream();
                 OutputStream out = new FileOutputStream(new File(dir, downloadInfo.getSaveName()))) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    if (total > 0) {
                        // Example: 4096 of 8192 bytes gives 4096*100/8192 = 50. Multiplying in
                        // long before dividing keeps whole percents and avoids int overflow on
                        // large files.
                        publishProgress((int) (done * 100 / total));
                    }
                }
            }
            return true;
        } catch (Exception e) {
            // Any network or file exception ends as false, so the listener gets onFailed.
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        listener.onProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success) {
            listener.onSuccess(downloadInfo);
        } else {
            listener.onFailed();
        }
    }
}
