/*
 * Shared base for plugin wrappers. Subclasses supply getPluginName and preloadFragment, while this
 * class lazily fetches the plugin's Context and ClassLoader from RePlugin and caches them. It also
 * starts plugin activities by component, builds fragments through the cached class loader, and
 * finds methods by reflection. A cached field is filled on the first non-null fetch and kept for
 * the instance's life; a null fetch is retried on the next call.
 */
package com.ralsario.jz.pluginloader.plugins;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralsario.jz.pluginloader.hook.PluginLoadingFragment;
import com.qihoo360.replugin.RePlugin;

import java.lang.reflect.Method;

public abstract class CommPlugin implements IPlugin {
    /**
     * Set by loadPlugins after preloadFragment returns and never reset, even when the context or
     * class loader came back null.
     */
    protected boolean isLoadingFinish;
    protected Context pluginContext;
    protected ClassLoader classLoader;

    public CommPlugin() {
    }

    /**
     * Tries to fetch the class loader once if none is cached, and reports whether one is now held.
     */
    public boolean isPluginInit() {
        if (classLoader == null)
            getClassLoader();
        return classLoader != null;
    }

    /**
     * Asks RePlugin for the installed version under this plugin's name.
     */
    public int getPluginVersion() {
        return RePlugin.getPluginVersion(getPluginName());
    }

    public boolean isPluginIntalled() {
        return RePlugin.getPluginInfo(getPluginName()) != null;
    }

    /**
     * Order matters: the context and class loader are fetched before preloadFragment, which
     * subclasses run through getPluginContext.
     */
    public void loadPlugins() {
        getPluginContext();
        getClassLoader();
        preloadFragment();
        isLoadingFinish = true;
    }

    public boolean isLoadingFinish() {
        return isLoadingFinish;
    }

    public Context getPluginContext() {
        // Only a non-null context stays cached, so a plugin that is not yet available is fetched
        // again on every call.
        if (pluginContext == null) {
            pluginContext = RePlugin.fetchContext(getPluginName());
            String TAG = "fetchContext:";
            StringBuilder sb = new StringBuilder();
            sb.append(TAG).append(getPluginName());
        }

        return pluginContext;
    }

    public ClassLoader getClassLoader() {
        // Cached the same way as the context; loadClassAndMethod and hookFragment rely on this
        // field.
        if (classLoader == null) {
            classLoader = RePlugin.fetchClassLoader(getPluginName());
            String TAG = "fetchClassLoader:";
            StringBuilder sb = new StringBuilder();
            sb.append(TAG).append(getPluginName());

        }
        return classLoader;
    }

    protected void invokeActivity(Context context, String activityName, Intent intent) {
        // The component pairs the plugin name with the activity class name for
        // RePlugin.startActivity. NEW_TASK is required when the given context is not an Activity.
        intent.setComponent(new ComponentName(getPluginName(), activityName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        RePlugin.startActivity(context, intent);
    }

    /**
     * 从插件中实例化fragment，失败时返回加载中的fragment
     */
    protected Fragment hookFragment(String fragmentRef) {
        Fragment fragment = null;
        // Loads through the plugin class loader, and newInstance needs a public no-argument
        // constructor. The three caught failures leave fragment null, but a class that is not a
        // Fragment makes asSubclass throw ClassCastException, which is not caught here.
        if (isPluginInit()) {
            try {
                Class clazz = getClassLoader().loadClass(fragmentRef);
                fragment = (Fragment) clazz.asSubclass(Fragment.class).newInstance();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Callers always get a Fragment, with the loading placeholder when the plugin one could
        // not be built.
        if (fragment == null) {
            fragment = new PluginLoadingFragment();
        }
        return fragment;
    }

    protected Method loadClassAndMethod(String className, String methodName) throws Exception {
        // Refreshes the field; if it stays null, the loadClass call throws NullPointerException,
        // which the callers shown catch.
        getClassLoader();
        Method method = null;
        Class LBSClazz = classLoader.loadClass(className);
        Method[] methods = LBSClazz.getDeclaredMethods();
        // Only declared methods are searched, with no inherited ones. The loop does not stop at a
        // match, so with overloads the last match in getDeclaredMethods order wins, and that order
        // is unspecified. It returns null when no method has the name.
        for (int i = 0; i < methods.length; i++) {
            Method md = methods[i];
            if (md.getName().equals(methodName)) {
                md.setAccessible(true);
                method = md;
            }
        }
        return method;
    }
}
