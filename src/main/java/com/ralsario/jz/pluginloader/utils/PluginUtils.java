/*
 * Static helpers for the plugin loader. They find the current process name through
 * ActivityManager, hash a file to lowercase hex MD5, and start a plugin activity through RePlugin
 * by setting the intent's component to the plugin name and class.
 */
package com.ralsario.jz.pluginloader.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.qihoo360.replugin.RePlugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.List;

public class PluginUtils {

    /**
     * 当前进程名，找不到时为null
     */
    public static String getCurProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses may return null, which here means no name is found.
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Matches on pid; if no entry has the current pid, the loop ends and null is returned.
            if (info.pid == Process.myPid()) {
                return info.processName;
            }
        }
        return null;
    }

    /**
     * 文件md5，32位小写十六进制；读取失败为null
     */
    public static String getMd5ByFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            // Reads in 8 KB chunks, so large files are never held in memory at once.
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x pads each byte to two digits; 0x0a prints as 0a and a negative byte such as
                // -1 prints as ff, so the 16 digest bytes give 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 打开插件中的页面
     */
    public static boolean invokeActivity(Context context, String pluginName, String activityClass, Intent intent) {
        // The plugin name takes the package slot of the ComponentName; this mutates the caller's
        // intent, and the method returns whatever RePlugin.startActivity reports.
        intent.setComponent(new ComponentName(pluginName, activityClass));
        return RePlugin.startActivity(context, intent);
    }
}
