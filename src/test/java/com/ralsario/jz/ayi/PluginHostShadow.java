package com.ralsario.jz.ayi;

import android.content.Context;
import android.content.Intent;

import com.qihoo360.replugin.RePlugin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** Records the plug-in screens the app asks the plug-in host to open (the host's stand-in opens none). */
@Implements(RePlugin.class)
public class PluginHostShadow {
    public static final List<Intent> started = new ArrayList<>();

    @Implementation
    protected static boolean startActivity(Context context, Intent intent) {
        started.add(intent);
        return false;
    }

    public static Intent last() {
        return started.get(started.size() - 1);
    }
}
