/*
 * Robolectric shadow on RePlugin.startActivity that adds every intent to a static list and then
 * calls the real static method through a reflector. Tests can see what was opened without changing
 * the result.
 */
package com.ralsario.jz.ayi;

import android.content.Context;
import android.content.Intent;

import com.qihoo360.replugin.RePlugin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.util.reflector.Reflector.reflector;

/** Records the plug-in screens the app asks the plug-in host to open (the host's stand-in opens the ones stubs/ holds). */
@Implements(RePlugin.class)
public class PluginHostShadow {
    /**
     * Static, and nothing in this class clears it, so it grows across tests in one JVM.
     */
    public static final List<Intent> started = new ArrayList<>();

    @Implementation
    protected static boolean startActivity(Context context, Intent intent) {
        started.add(intent);
        // The @Direct method in Host reaches the real implementation, not this shadow again, so
        // the call does not recurse.
        return reflector(Host.class).startActivity(context, intent);
    }

    @ForType(RePlugin.class)
    interface Host {
        @Static @Direct
        boolean startActivity(Context context, Intent intent);
    }

    public static Intent last() {
        // Throws when nothing has been started yet.
        return started.get(started.size() - 1);
    }
}
