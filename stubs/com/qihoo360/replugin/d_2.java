// Stand-in for the RePlugin SDK (not served by any registry): the host's callbacks that make class loaders.
package com.qihoo360.replugin;

import android.content.Context;

import com.qihoo360.replugin.model.PluginInfo;

public class d_2 {
    protected final Context mContext;

    public d_2(Context context) {
        mContext = context;
    }

    public e createClassLoader(ClassLoader parent, ClassLoader original) {
        return new e(parent, original);
    }

    /** No plug-in code is loaded: no plug-in class loader. */
    public c_2 createPluginClassLoader(PluginInfo pluginInfo, String zip, String dexPath, String soPath, ClassLoader parent) {
        return null;
    }
}
