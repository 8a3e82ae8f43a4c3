/*
 * Resumable single-file downloader built as a lazily created singleton. downloadFile first
 * requests the file to learn its length, preallocates a .tmp file of that size, and then calls
 * download. download issues a ranged request that starts at the offset saved in a .cache file,
 * writes the body into the .tmp file at that offset, and rewrites the saved offset after each
 * chunk. On success the .cache file is deleted and the .tmp file is renamed to the target path.
 * mTmpFile and mFileLength are shared by both steps, so download relies on downloadFile having set
 * them first.
 */
package com.ralsario.updatelib.utlis;

import android.os.Handler;

import com.ralsario.lib.web.RalsarioRequset;
import com.ralsario.lib.web.DownloadCallBack;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DownloadPointUtil extends Handler {
    private static final String TAG = DownloadPointUtil.class.getSimpleName();
    /**
     * Set in downloadFile's length callback and read in download's response callback; both
     * callbacks run on OkHttp threads.
     */
    private                                File mTmpFile;
    private            long                   mFileLength;
    private static volatile DownloadPointUtil instance = null;

    private DownloadPointUtil() {

    }

    public static DownloadPointUtil getInstance() {
        if (null == instance) {
            synchronized (DownloadPointUtil.class) {
                if (null == instance) {
                    instance = new DownloadPointUtil();
                }
            }
        }

        return instance;
    }

    public void downloadFile(final RalsarioRequset ralsarioRequset, final DownloadCallBack downloadCallBack) {
        try {
            StringBuilder sb1 = new StringBuilder();
            sb1.append("start: ").append(ralsarioRequset.getParamUrl());
            StringBuilder sb = new StringBuilder();
            sb.append(" download start==").append(ralsarioRequset.getParamUrl());
            DownOkHttpUtil.getInstance().getContentLength(ralsarioRequset.getParamUrl(), new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    downloadCallBack.onDownloadFailure();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Only an exact 200 counts here; any other code closes the body and reports
                    // failure without touching any files.
                    if (response.code() != 200) {
                        close(response.body());
                        downloadCallBack.onDownloadFailure();
                        return;
                    }
                    mFileLength = response.body().contentLength();
                    StringBuilder sb = new StringBuilder();
                    sb.append(" download downlength==").append(mFileLength);
                    // The body is closed unread because this request only served to learn the
                    // length.
                    close(response.body());
                    mTmpFile = new File(ralsarioRequset.getFile() + ".tmp");
                    StringBuilder sb1 = new StringBuilder();
                    sb1.append(" mTmpfile=").append(mTmpFile.getAbsolutePath());
                    if (!mTmpFile.getParentFile().exists()) {
                        mTmpFile.getParentFile().mkdirs();

                    }
                    RandomAccessFile accessFile = new RandomAccessFile(mTmpFile, "rw");
                    try {
                        // Preallocating the full length lets the ranged response be written at any
                        // offset with seek.
                        accessFile.setLength(mFileLength);
                    } finally {
                        close(accessFile);
                    }
                    // download only opens the cache file and enqueues the ranged request, so it
                    // returns without waiting for the response.
                    download(ralsarioRequset, downloadCallBack, 0, mFileLength);
                    downloadCallBack.onDownloadStart(mFileLength);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            downloadCallBack.onDownloadFailure();
        }
    }


    public void download(final RalsarioRequset ralsarioRequset, final DownloadCallBack downloadCallBack, long startIndex, long endIndex) throws IOException {
        final File cacheFile = new File(ralsarioRequset.getFile() + ".cache");
        StringBuilder sb2 = new StringBuilder();
        sb2.append(" cacheFile=").append(cacheFile.getAbsolutePath());
        // Mode rwd creates the file when it is absent, so the exists check below passes for a new
        // file. readLine then returns null, which leaves startIndex unchanged.
        final RandomAccessFile cacheAccessFile = new RandomAccessFile(cacheFile, "rwd");
        if (cacheFile.exists()) {
            String startIndextStr = cacheAccessFile.readLine();
            //增加对获取不到开始位置的处理
            if (startIndextStr != null) {
                try {
                    // A saved offset such as 5000 replaces the passed start, so a restarted
                    // download continues from there; unparsable text keeps the passed value.
                    startIndex = Integer.parseInt(startIndextStr);//重新设置下载起点
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        long               finalStartIndex     = startIndex;

        DownOkHttpUtil.getInstance().downloadFileByRange(ralsarioRequset.getParamUrl(), ralsarioRequset.getTag(), startIndex, endIndex, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call was already reported by UpdateDataManagerImpl.cancelDownload.
                if (!call.isCanceled()) downloadCallBack.onDownloadFailure();
                close(cacheAccessFile);
                if (cacheFile != null) {
                    // On transport failure the saved offset is discarded, so the next attempt
                    // starts from the passed start index.
                    cleanFile(cacheFile);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                StringBuilder sb = new StringBuilder();
                sb.append("responese code==").append(response.code())
                        .append("--filelenght==").append(response.body().contentLength());
                long starsSize = finalStartIndex;
                if (response.code() != 200 && response.code() != 206) {
                    close(cacheAccessFile, response.body());
                    downloadCallBack.onDownloadFailure();
                    if (cacheFile != null) {
                        cleanFile(cacheFile);
                    }
                } else {
                    if (response.code() == 200) {
                        // A 200 means the server ignored the Range header and sent the whole file,
                        // so writing restarts at offset 0; for example, a saved offset of 5000
                        // becomes 0.
                        starsSize = 0;
                    }
                    InputStream is = response.body().byteStream();
                    RandomAccessFile accessFile = null;
                    try {
                        accessFile = new RandomAccessFile(mTmpFile, "rw");
                        accessFile.seek(starsSize);
                        byte[] bt = new byte[4096];
                        int len, sum_len = 0;
                        while ((len = is.read(bt)) > 0) {
                            accessFile.write(bt, 0, len);
                            sum_len += len;
                            // This is the offset reached so far in the whole file; for example,
                            // 5000 bytes already present plus 4096 just read gives 9096.
                            long tempSize = sum_len + starsSize;
                            cacheAccessFile.seek(0);
                            // The saved offset only grows, so its digit count never shrinks, and
                            // overwriting from position 0 leaves no stale trailing digits.
                            cacheAccessFile.write(String.valueOf(tempSize).getBytes("UTF-8"));
                            downloadCallBack.onUpdateProgress(tempSize, mFileLength);
                        }
                    } finally {
                        // If reading or writing throws, the streams are still closed here, and the
                        // exception skips the cleanup and rename below. The .cache file therefore
                        // keeps the last offset for a later resume.
                        close(accessFile, cacheAccessFile, is, response.body());
                    }
                    cleanFile(cacheFile);
                    StringBuilder sb1 = new StringBuilder();
                    sb1.append(" rename=").append(ralsarioRequset.getFile());
                    // The preallocated .tmp file takes the final name only after the whole body
                    // has been copied.
                    mTmpFile.renameTo(new File(ralsarioRequset.getFile()));
                    downloadCallBack.onDownloadCompleted();
                }
            }
        });
    }


    /**
     * 关闭数据流
     *
     * @param closeables
     */
    private void close(Closeable... closeables) {
        // Null entries are skipped, and after closing, each array slot is set to null.
        int len = closeables.length;
        try {
            for (int i = 0; i < len; i++) {
                if (null != closeables[i]) {
                    closeables[i].close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            for (int i = 0; i < len; i++) {
                closeables[i] = null;
            }
        }
    }


    /**
     * 清除临时文件
     */
    private void cleanFile(File... files) {
        for (File file : files
                ) {
            if (file != null) {
                file.delete();
            }
        }
    }
}
