/*
 * Static helpers for the update flow: ending the app's process, handing a downloaded package to
 * the system installer, hashing a file with MD5 and comparing the hash to an expected value, and
 * reading the active network type from ConnectivityManager. saveNetworkTypeSP and getNetWorkTypeSP
 * share one key in the default SharedPreferences, so the read returns whatever the last save
 * stored.
 */
package com.ralsario.updatelib.utlis;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class CommonUtils {
    private static final String APPLICATION_PACKAGE = "application/vnd.android.package-archive";
    private static final String NETWORKTYPE = "netWorkType";

    /**
     * 退出程序
     *
     * @param curContext
     */
    public static void exitCurrentApp(Context curContext) {
        // The home screen is brought forward first so the user lands there, and then this process
        // is killed.
        try {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            curContext.startActivity(home);
            Process.killProcess(Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出程序
     */
    public static void exitCurrentApp() {
        try {
            Process.killProcess(Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 安装APK
     *
     * @param context
     * @param file
     */
    public static void installAPK(Context context, File file) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android 7.0 a file uri may not leave the app: the package goes out through the app's FileProvider.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority is the package name plus a fixed suffix, so it must match a
                // FileProvider declared with that authority; otherwise getUriForFile throws and
                // the catch below swallows the exception.
                intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".photolib.fileprovider", file), APPLICATION_PACKAGE);
            } else {
                intent.setDataAndType(Uri.fromFile(file), APPLICATION_PACKAGE);
            }
            context.startActivity(intent);
            // The process is killed right after the installer is started, so nothing after this
            // call in the caller runs.
            exitCurrentApp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void installAPK(Context context, String path) {
        File apkFile = new File(path);
        // A missing file is skipped silently, and no installer is launched.
        if (apkFile.exists()) {
            installAPK(context, apkFile);
        }
    }


    /**
     * 获取文件的md5值
     *
     * @param path
     * @return
     */
    public static String getFileMD5(String path) {
        // Null is returned for an empty path, or when opening, reading or hashing the file fails.
        String md5 = null;
        if (!TextUtils.isEmpty(path)) {
            MessageDigest digest;
            FileInputStream in;
            byte buffer[] = new byte[1024];
            int len;
            try {
                digest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(path);
                while ((len = in.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, len);
                }
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
                return md5;
            }
            BigInteger bigInt = new BigInteger(1, digest.digest());
            // Signum 1 keeps the number positive, and %032x pads with leading zeros. For example,
            // a digest whose first byte is 0x0a still yields all 32 lowercase hex characters.
            md5 = String.format("%032x", bigInt);
        }
        return md5;
    }

    /**
     * md5校验
     *
     * @param path
     * @param saveMd5
     * @return
     */
    public static boolean verifyMD5(String path, String saveMd5) {
        // Returns false when either argument is null or empty. Otherwise the expected value must
        // equal the lowercase hex from getFileMD5, so an uppercase saved hash never matches.
        return !(saveMd5 == null || "".equals(saveMd5) || path == null || "".equals(path)) && saveMd5.equals(getFileMD5(path));
    }


    /**
     * 判断是否是wifi
     *
     * @param context
     * @return
     */
    public static boolean isWifiNetWork(Context context) {
        if (context == null) {
            return false;
        }
        // Any active network that is not Wi-Fi, or no active network at all, gives false.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * 判断网络是否连接
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            // Both checks must pass, so a network that is still connecting counts as not
            // connected.
            if (info != null && info.isConnected()
                    && info.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取网络类型
     *
     * @param context
     * @return
     */
    public static int getNetWorkType(Context context) {
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info != null) {
                    // The result is a ConnectivityManager TYPE_ constant; -1 means no context, no
                    // manager or no active network.
                    return info.getType();
                }
            }
        }
        return -1;
    }

    /**
     * 保存网络类型到SP内
     *
     * @param context
     */
    public static void saveNetworkTypeSP(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        int type = getNetWorkType(context);
        editor.putInt(NETWORKTYPE, type);
        // apply writes to disk asynchronously, so getNetWorkTypeSP in this process sees the value
        // at once, but it may not yet be persisted.
        editor.apply();
    }


    /**
     * 获取网络类型
     *
     * @param context
     * @return
     */
    public static int getNetWorkTypeSP(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // -1 is both the default for a key never saved and the value stored when no network was
        // active, so the two cases look the same.
        return preferences.getInt(NETWORKTYPE, -1);
    }
}
