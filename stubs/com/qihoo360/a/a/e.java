// Stand-in for the RePlugin SDK (not served by any registry): the current process's name.
package com.qihoo360.a.a;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.qihoo360.replugin.h;

public class e {
    public static String a() {
        ActivityManager am = (ActivityManager) h.a().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return info.processName;
            }
        }
        return null;
    }
}
