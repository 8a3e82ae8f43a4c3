/*
 * Overrides two factory methods of its base class so that the host-side loader is a FixClassLoader
 * and each plug-in archive path maps to one reused loader. PluginLoader creates one of these per
 * onAppAttachToBaseContext call and places it in the configuration before setup runs.
 */
package com.ralsario.jz.pluginloader.callback;

import android.content.Context;

import com.ralsario.jz.pluginloader.manager.FixClassLoader;
import com.qihoo360.replugin.c_2;
import com.qihoo360.replugin.d_2;
import com.qihoo360.replugin.e;
import com.qihoo360.replugin.model.PluginInfo;

import java.util.HashMap;

/**
 * 用于解决FRagment加载异常问题
 */
public class PluginLoaderCallBack extends d_2 {

    private static final String TAG = PluginLoaderCallBack.class.getName();

    private HashMap<String, c_2> loadedClassLoader;
    private Context mContext;

    public PluginLoaderCallBack(Context context) {
        super(context);
        loadedClassLoader = new HashMap<>();
        mContext = context;
    }

    @Override
    public e createClassLoader(ClassLoader parent, ClassLoader original) {
        return new FixClassLoader(parent, original);
    }


    @Override
    public c_2 createPluginClassLoader(PluginInfo pluginInfo, String zip, String dexPath, String soPath, ClassLoader parent) {
        c_2 pluginClassLoader;
        // The cache is keyed only by the zip path: a repeat call with the same path returns the
        // first loader and ignores the other arguments, while a new path delegates to the base
        // class and stores its result.
        if (loadedClassLoader.containsKey(zip)) {
            pluginClassLoader = loadedClassLoader.get(zip);
        } else {
            pluginClassLoader = super.createPluginClassLoader(pluginInfo, zip, dexPath, soPath, parent);
            loadedClassLoader.put(zip, pluginClassLoader);
        }
        return pluginClassLoader;
    }
}
