/*
 * Fetches plugin update instructions from a server and applies them through RePlugin.
 * getDataFromNet sends the installed plugin list, onHttpResult parses the reply into a
 * PluginCheckResult, and onCheckResult either uninstalls every plugin or removes the named ones,
 * then passes the plugin entries to downLoadPlugin. Each download that is newer than the installed
 * version is saved under the app-private Plugin_Local directory. Its MD5 is compared with the
 * server value, and on a match the file is installed, preloaded and loaded through tasks on the
 * shared thread pool. Each stage reports to the callback given to the constructor, which may be
 * null.
 */
package com.ralsario.jz.pluginloader.manager;

import android.content.Context;

import com.ralsario.jz.pluginloader.callback.IPluginManagerCallBack;
import com.ralsario.jz.pluginloader.request.PluginCheckResult;
import com.ralsario.jz.pluginloader.request.PluginConfig;
import com.ralsario.jz.pluginloader.request.PluginRequest;
import com.ralsario.jz.pluginloader.request.PluginResultInfo;
import com.ralsario.jz.pluginloader.request.download.DownloadInfo;
import com.ralsario.jz.pluginloader.request.download.PluginDownloadTask;
import com.ralsario.jz.pluginloader.utils.GsonUtil;
import com.ralsario.jz.pluginloader.utils.PluginUtils;
import com.ralsario.jz.pluginloader.utils.ThreadPoolUtil;
import com.ralsario.myretrofitlib.http.HttpMethod;
import com.ralsario.myretrofitlib.progress.OnNextListener;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.d.d;
import com.qihoo360.replugin.model.PluginInfo;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginManager implements IPluginManager {
    /**
     * May be null; each notify helper checks it first, so with no callback every status report is
     * silently skipped.
     */
    private IPluginManagerCallBack callBack;
    private File localPluginDir;

    public PluginManager(Context context, IPluginManagerCallBack callBack) {
        this.callBack = callBack;
        // The base directory for all downloads, under the app's internal files directory;
        // downLoadPlugin refuses any plugin path that does not resolve strictly inside it.
        this.localPluginDir = new File(context.getFilesDir(), "Plugin_Local");
    }

    @Override
    public void getDataFromNet() {
        // Every plugin RePlugin knows is reported to the server as its name, its version as a
        // string and its package name.
        List<PluginInfo> localPlugins = RePlugin.getPluginInfoList();
        List<PluginRequest> pluginRequests = new ArrayList<>();
        //手机本地已安装的插件列表
        for (int i = 0; i < localPlugins.size(); i++) {
            PluginInfo pluginInfo = localPlugins.get(i);
            PluginRequest pluginRequest = new PluginRequest();
            pluginRequest.setName(pluginInfo.getName());
            pluginRequest.setVersion(pluginInfo.getVersion() + "");
            pluginRequest.setPackageName(pluginInfo.getPackageName());
            // Duplicates are dropped only if PluginRequest defines equals; otherwise contains
            // compares identities and every entry is added.
            if (!pluginRequests.contains(pluginRequest)) {
                pluginRequests.add(pluginRequest);
            }
        }
        // The whole list becomes one JSON array string, sent as the single "plugininfo" parameter.
        String params = GsonUtil.createGson().toJson(pluginRequests);
        String tokenUrl = "https://api.example/app/gray/release/plugins";
        Map<String, String> map = new HashMap<>();
        map.put("plugininfo", params);
        // Only a successful response continues the flow, passing the raw body to onHttpResult.
        HttpMethod.getInstance().getStringResponse(tokenUrl, map, new OnNextListener<String>() {
            @Override
            public void onError(Throwable e, String errorMsg) {
            }

            @Override
            public void onNext(String result) {
                onHttpResult(result);
            }
        });
    }

    /**
     * Expects a JSON object such as {"code":0,"data":...}; any non-zero code is ignored, and a
     * malformed body, a missing key or a non-integer code throws JSONException, which is only
     * printed.
     */
    private void onHttpResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                String info = jsonObject.getString("data");
                // The "data" value is read as a string and parsed by Gson; a null result is
                // skipped by the check below.
                PluginCheckResult pluginRequestList = GsonUtil.createGson().fromJson(info, PluginCheckResult.class);
                if (pluginRequestList != null) {
                    onCheckResult(pluginRequestList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getMyHttp() {
    }

    /**
     * Builds a GET URL with the JSON list URL-encoded into the query, for example [{"name":"a"}]
     * becomes %5B%7B%22name%22%3A%22a%22%7D%5D.
     */
    public String buildParams(String params) {
        return "https://api.example/app/gray/release/plugins?plugininfo=" + URLEncoder.encode(params);
    }

    /**
     * 清除本地安装的所有插件
     */
    @Override
    public void clearAllPlugins() {
        // Uninstalling runs on the pool, so this returns before any plugin is removed.
        ThreadPoolUtil.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                List<PluginInfo> localPlugins = RePlugin.getPluginInfoList();
                for (PluginInfo pluginInfo : localPlugins) {
                    RePlugin.uninstall(pluginInfo.getName());
                }
            }
        });
    }

    /**
     * 清除本地安装的部分插件
     */
    @Override
    public void clearPluginByName(ArrayList<String> names) {
        // Runs on the caller's thread, unlike clearAllPlugins.
        for (String name : names) {
            RePlugin.uninstall(name);
        }
    }

    /**
     * 校验插件md5，校验成功则安装
     */
    @Override
    public void checkMD5(String savaPath, PluginResultInfo pluginResult) {
        // Hashes the file at savaPath and compares it with the server MD5 using equals, so the
        // match is exact and case-sensitive.
        File apkFile = new File(savaPath);
        String md5 = PluginUtils.getMd5ByFile(apkFile);
        if (md5.equals(pluginResult.getMd5())) {
            new StringBuilder("check md5 success md5:").append(pluginResult.getMd5());
            // Only a matching hash leads to install; on a mismatch nothing is installed and no
            // callback fires.
            installPlugin(savaPath, pluginResult);
        } else {
            new StringBuilder("api md5 = ").append(pluginResult.getMd5());
        }
    }

    /**
     * 安装插件，安装失败删除本地保存的文件
     */
    @Override
    public void installPlugin(final String savePath, final PluginResultInfo pluginResult) {
        ThreadPoolUtil.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                // RePlugin.install returns the installed PluginInfo, or null on failure; success
                // chains into startPreLoad, which queues a further pool task.
                PluginInfo pluginInfo = RePlugin.install(savePath);
                if (null != pluginInfo) {
                    startPreLoad(pluginInfo);
                    StringBuilder sb = new StringBuilder();
                    sb.append("install ").append(pluginInfo.getName()).append(" success,version:").append(pluginInfo.getVersion());
                    notifyInstalledStatus(pluginInfo.getName(), pluginInfo.getVersion(), true);
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append("install ").append(pluginResult.getName()).append(" failed");
                    // Failure is reported with the server's name and version, because install
                    // produced no PluginInfo.
                    notifyInstalledStatus(pluginResult.getName(), pluginResult.getVersion(), false);
                    try {
                        d.c(new File(savePath));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onCheckResult(PluginCheckResult pluginRequestList) {
        // Config is handled before downloads; clearAllPlugin returns early, so in that case
        // neither removePlugins nor the plugin list is processed.
        PluginConfig config = pluginRequestList.getPluginConfig();
        if (config != null) {
            if (config.isClearAllPlugin()) {
                clearAllPlugins();
                return;
            }
            ArrayList<String> pluginNames = config.getRemovePlugins();
            if (pluginNames != null && pluginNames.size() > 0) {
                clearPluginByName(pluginNames);
            }
        }

        ArrayList<PluginResultInfo> pluginRequests = pluginRequestList.getPlugins();
        // A null or empty list means nothing is downloaded.
        if (pluginRequests != null && pluginRequests.size() > 0) {
            downLoadPlugin(pluginRequests);
        }
    }

    @Override
    public void downLoadPlugin(ArrayList<PluginResultInfo> pluginList) {
        for (final PluginResultInfo pluginResult : pluginList) {
            // Downloads only when the server version is strictly greater, for example installed 3
            // and server 4 downloads, while server 3 skips.
            int oldVersion = RePlugin.getPluginVersion(pluginResult.getName());
            if (oldVersion < pluginResult.getVersion()) {
                StringBuilder sb = new StringBuilder();
                sb.append("downLoadPlugin:").append(pluginResult.getName());
                // Layout is <files>/Plugin_Local/<name>.plugin/<name>.jar, with the name taken
                // from the server response.
                File pluginDir = new File(localPluginDir.getPath(), pluginResult.getName() + ".plugin");
                File pluginFile = new File(pluginDir, pluginResult.getName() + ".jar");
                // Canonical paths reject names that leave the base, for example "../x" gives
                // Plugin_Local/../x.plugin, which resolves to <files>/x.plugin and is skipped.
                if (!isInsideDir(localPluginDir, pluginDir) || !isInsideDir(localPluginDir, pluginFile)) {
                    continue;
                }
                DownloadInfo downloadInfo = new DownloadInfo();
                downloadInfo.setDowloadUrl(pluginResult.getDownloadUrl());
                // The server record travels with the download as its tag.
                downloadInfo.setTag(pluginResult);
                downloadInfo.setSavePath(pluginDir.getPath());
                downloadInfo.setSaveName(pluginResult.getName() + ".jar");
                final PluginDownloadTask downloadTask = new PluginDownloadTask(new PluginDownloadTask.DownloadListener() {
                    @Override
                    public void onSuccess(DownloadInfo downloadInfo) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("download onSuccess:").append(downloadInfo.getSaveName());
                        // Rebuilds the full path from the directory and name set above, for
                        // example .../Plugin_Local/foo.plugin/foo.jar.
                        String savePath = downloadInfo.getSavePath() + File.separator + downloadInfo.getSaveName();
                        onDownloadComplete(savePath, pluginResult);
                        // Sent after checkMD5 returns, and with true even when the hash did not
                        // match; installing continues separately on the pool.
                        notifyDownLoadStatus(pluginResult.getName(), pluginResult.getVersion(), true);
                    }

                    @Override
                    public void onFailed() {

                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
                // Each newer plugin gets its own download task.
                downloadTask.execute(downloadInfo);
            }
        }
    }

    /**
     * True only for paths strictly beneath baseDir. The added separator stops a sibling such as
     * Plugin_Local2 from passing the prefix test, and baseDir itself fails. A canonicalization
     * error counts as outside.
     */
    private static boolean isInsideDir(File baseDir, File target) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onDownloadComplete(String savePath, PluginResultInfo pluginResult) {
        // Runs the MD5 check on whatever thread delivered the download success.
        checkMD5(savePath, pluginResult);
    }

    @Override
    public void startPreLoad(final String pluginName, final int version) {
        ThreadPoolUtil.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                boolean preLoadSuccess = RePlugin.preload(pluginName);
                if (preLoadSuccess) {
                    loadPlugin(pluginName);
                }
                StringBuilder sb = new StringBuilder();
                sb.append("preload :").append(pluginName).append(",status:").append(preLoadSuccess);
                notifyPreLoadStatus(pluginName, version, preLoadSuccess);
            }
        });
    }

    @Override
    public void startPreLoad(final PluginInfo pluginInfo) {
        // The same flow keyed by a PluginInfo; installPlugin uses it right after a successful
        // install.
        ThreadPoolUtil.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                boolean preLoadSuccess = RePlugin.preload(pluginInfo);
                StringBuilder sb = new StringBuilder();
                sb.append("preload plugin :").append(pluginInfo.getName()).append(",status:").append(preLoadSuccess);
                if (preLoadSuccess) {
                    loadPlugin(pluginInfo.getName());
                }
                notifyPreLoadStatus(pluginInfo.getName(), pluginInfo.getVersion(), preLoadSuccess);
            }
        });
    }

    @Override
    public void loadPlugin(String pluginName) {
        // Nothing is done for a name RePlugin has no info for.
        PluginInfo pluginInfo = RePlugin.getPluginInfo(pluginName);
        if (pluginInfo != null) {
            Context pluginContext = RePlugin.fetchContext(pluginName);
            ClassLoader classLoader = RePlugin.fetchClassLoader(pluginName);
            StringBuilder sb = new StringBuilder();
            sb.append("loadPlugin :").append(pluginName).append(",end...");
        }

    }

    /**
     * This and the two helpers below forward a single stage result to the callback when one is
     * set.
     */
    private void notifyInstalledStatus(String pluginName, int version, boolean status) {
        if (callBack != null) {
            callBack.onInstalledStatus(pluginName, version, status);
        }
    }

    private void notifyDownLoadStatus(String pluginName, int version, boolean status) {
        if (callBack != null) {
            callBack.onDownLoadStatus(pluginName, version, status);
        }
    }

    private void notifyPreLoadStatus(String pluginName, int version, boolean status) {
        if (callBack != null) {
            callBack.onPreLoadStatus(pluginName, version, status);
        }
    }
}
