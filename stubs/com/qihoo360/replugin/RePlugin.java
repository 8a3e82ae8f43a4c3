// Stand-in for the RePlugin SDK (not served by any registry): a plain plug-in host. It keeps the list of
// installed plug-ins (the three built-in ones at version 1, then what install() is given) and gives no
// plug-in Context; of an installed plug-in it starts and loads only the classes stubs/ holds for it
// (stubs/com/ralsario/yuesao), from the host's own class path. Loading a plug-in runs the plug-in side that
// the host waits on (stubs/com/dortefen/dswuxian/wh).
package com.qihoo360.replugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dortefen.dswuxian.wh.WorkHourProvider;
import com.qihoo360.replugin.model.PluginInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarFile;

public class RePlugin {
    public static f a;

    public static class a {
        public static boolean a;
    }

    private static final List<PluginInfo> PLUGINS = new ArrayList<>();
    private static final Set<String> LOADED = new HashSet<>();
    /** The plug-in classes stubs/ holds, by plug-in. */
    private static final Map<String, List<String>> HELD = Collections.singletonMap("yuesao", Arrays.asList(
            "com.ralsario.yuesao.activity.WebOneActivity", "com.ralsario.yuesao.fragment.CustomFragment"));

    static {
        PLUGINS.add(new PluginInfo("yuesao", 1, "com.ralsario.yuesao", null));
        PLUGINS.add(new PluginInfo("baomu", 1, "com.ralsario.baomu", null));
        PLUGINS.add(new PluginInfo("baojie", 1, "com.dortefen.dswuxian.wh", null));
    }

    public static f getConfig() {
        return a;
    }

    public static synchronized List<PluginInfo> getPluginInfoList() {
        return new ArrayList<>(PLUGINS);
    }

    public static synchronized PluginInfo getPluginInfo(String name) {
        for (PluginInfo info : PLUGINS) {
            if (info.getName().equals(name)) {
                return info;
            }
        }
        return null;
    }

    public static int getPluginVersion(String name) {
        PluginInfo info = getPluginInfo(name);
        return info == null ? -1 : info.getVersion();
    }

    /**
     * The plug-in file is a jar whose manifest names it: Plugin-Name, Plugin-Version (int) and
     * Plugin-Package. Any other file is no plug-in: null. A newer file replaces the installed one.
     */
    public static synchronized PluginInfo install(String path) {
        try (JarFile jar = new JarFile(path)) {
            Attributes attrs = jar.getManifest().getMainAttributes();
            String name = attrs.getValue("Plugin-Name");
            if (name == null) {
                return null;
            }
            PluginInfo info = new PluginInfo(name, Integer.parseInt(attrs.getValue("Plugin-Version")),
                    attrs.getValue("Plugin-Package"), path);
            uninstall(name);
            PLUGINS.add(info);
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    public static synchronized boolean uninstall(String name) {
        LOADED.remove(name);
        return PLUGINS.remove(getPluginInfo(name));
    }

    public static boolean preload(String name) {
        return load(name);
    }

    public static boolean preload(PluginInfo info) {
        return load(info.getName());
    }

    public static Context fetchContext(String name) {
        load(name);
        return null;
    }

    /** A loader of the classes stubs/ holds for the plug-in, or null when it holds none. */
    public static ClassLoader fetchClassLoader(String name) {
        if (!load(name) || !HELD.containsKey(name)) {
            return null;
        }
        return new ClassLoader(RePlugin.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String cls, boolean resolve) throws ClassNotFoundException {
                if (!HELD.get(name).contains(cls)) {
                    throw new ClassNotFoundException(cls);
                }
                return super.loadClass(cls, resolve);
            }
        };
    }

    /** Starts a plug-in activity that stubs/ holds; any other is not started. */
    public static boolean startActivity(Context context, Intent intent) {
        ComponentName c = intent.getComponent();
        if (!HELD.getOrDefault(c.getPackageName(), Collections.emptyList()).contains(c.getClassName()) || !load(c.getPackageName())) {
            return false;
        }
        context.startActivity(new Intent(intent).setClassName(context, c.getClassName()));
        return true;
    }

    private static synchronized boolean load(String name) {
        if (getPluginInfo(name) == null) {
            return false;
        }
        if (LOADED.add(name) && "baojie".equals(name)) {
            WorkHourProvider.register(name);
        }
        return true;
    }
}
