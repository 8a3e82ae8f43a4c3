/*
 * Builds and cleans the download folder layout <external files Downloads
 * dir>/.daojiadownload/<name>/. It also checks free external storage before a download and looks
 * for an already downloaded package whose MD5 matches the newest one. getSavePath is the single
 * source of that path, and deleteOldApk and isAvailableAPK both resolve their folder through it.
 */
package com.ralsario.updatelib.utlis;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

public class FileUtils {

    private static final String TAG = "FileUtils";
    // 填充文件夹名称
    private static final String FIRST_FOLDER = ".daojiadownload";

    public FileUtils() {

    }

    /**
     * 删除一些无用APK:应用远程下载的APK,apkName不可改动!
     *
     * @param context
     * @param apkName
     * @return
     */
    public static boolean deleteOldApk(Context context, String apkName) {

        // The folder named by apkName is removed with all its contents, but the return value
        // reflects only whether the folder itself was deleted.
        File apkDir = new File(getUselessAPKPath(context, apkName));
        boolean deleted = false;
        if (apkDir != null && apkDir.exists() && apkDir.isDirectory()) {
            File[] files = apkDir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    deleteDirs(file);
                }
            }
            deleted = apkDir.delete();
        }

        return deleted;
    }

    /**
     * Deletion is depth-first: children go first because a non-empty directory cannot be deleted,
     * and the first failed child stops the walk with false.
     */
    private static boolean deleteDirs(File dir) {
        boolean deleted = false;
        if (dir != null) {
            if (dir.isDirectory()) {
                String[] chFiles = dir.list();
                for (int i = 0; i < chFiles.length; i++) {
                    deleted = deleteDirs(new File(dir, chFiles[i]));
                    if (!deleted) {
                        return false;
                    }
                }
            }

            deleted = dir.delete();
        }
        return deleted;
    }


    /**
     * get internal storage.
     *
     * @return
     */
    private static String getInternalStorage(Context context) {
        String rootDataPath = "";
        // The base is empty unless external storage is mounted and the context is an Application.
        // An Activity context therefore gives a path such as /.daojiadownload/name/.
        if (sdCardValid() && context instanceof Application) {// sd卡可用
            Application app = (Application) context;
            File saveDirFile = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            rootDataPath = saveDirFile.toString();
        }
        return rootDataPath;
    }

    /**
     * get First Level folder
     *
     * @param context
     * @return
     */
    private static String getFirstFolder(Context context) {
        if (context == null) {
            return "";
        } else {
            StringBuffer sb = new StringBuffer();
            return sb.append(getInternalStorage(context)).append("/").append(FIRST_FOLDER).toString();
        }
    }

    public static String getSavePath(Context context, String apkName) {
        if (context == null) {
            return "";
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append(getFirstFolder(context)).append("/").append(apkName).append("/");
            return sb.toString();
        }
    }


    /**
     * 内部存储空间至少应容纳2倍的安装包
     *
     * @param apkSize 安装包大小
     * @return true: 可以下载\false: 不能下载
     */
    public static boolean checkInternalStorageCapacity(long apkSize) {
        File dataPath = Environment.getExternalStorageDirectory();
        StringBuilder sb = new StringBuilder();
        sb.append("dataPath=").append(dataPath.getPath());
        StatFs stat = new StatFs(dataPath.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Free bytes are available blocks times block size, and they must exceed twice the package
        // size; for example, a 50 MB package needs more than 100 MB free.
        long size = (availableBlocks * blockSize);
        return size > apkSize * 2;
    }

    private static boolean sdCardValid() {
        String sdCardState = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(sdCardState);
    }

    /**
     * 某目录下是否有满足条件的APK.条件: md5码必须是最新包的md5码
     *
     * @param context
     * @param verifyMD5
     * @param newMD5
     * @return 可复用APK的路径
     */
    public static String isAvailableAPK(Context context, String verifyMD5, String newMD5) {
        String apkPath = "";
        if (TextUtils.isEmpty(verifyMD5) || TextUtils.isEmpty(newMD5)) {
            return apkPath;
        }

        // The search folder is named by verifyMD5, while each file inside it is hashed and
        // compared to newMD5.
        File apkDir = new File(getSavePath(context, verifyMD5));
        if (apkDir != null && apkDir.exists() && apkDir.isDirectory()) {
            File[] apks = apkDir.listFiles();
            if (apks != null && apks.length > 0) {
                for (File apk : apks) {
                    // The first file whose hash matches is returned, and files are visited in
                    // listFiles order, which is unspecified.
                    apkPath = apk.getPath();

                    if (CommonUtils.verifyMD5(apkPath, newMD5)) {
                        return apkPath;
                    }

                }
            }
        }

        // An empty string means no reusable package was found, including when either hash is empty
        // or the folder is missing.
        return "";
    }


    /**
     * 获取"应用远程下载/apkName"路径
     *
     * @param context
     * @param apkName
     * @return
     */
    private static String getUselessAPKPath(Context context, String apkName) {
        // This is the same path as getSavePath, so deleteOldApk clears the folder that a download
        // would save into.
        return getSavePath(context, apkName);
    }
}
