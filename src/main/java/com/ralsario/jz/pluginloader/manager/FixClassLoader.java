/*
 * Host-side class loader (PluginLoaderCallBack.createClassLoader returns it) that retries three
 * fragment class names in plug-in loaders when normal lookup fails. Two of the names come from
 * BaomuPlugin and one from YuesaoPlugin; each is loaded through the loader RePlugin returns for
 * that plug-in's name.
 */
package com.ralsario.jz.pluginloader.manager;

import com.ralsario.jz.pluginloader.plugins.BaomuPlugin;
import com.ralsario.jz.pluginloader.plugins.YuesaoPlugin;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.e;

/**
 * Fragment类加载异常修复：找不到时改由对应插件的ClassLoader加载
 */
public class FixClassLoader extends e{
    public FixClassLoader(ClassLoader parentClassLoader, ClassLoader hostClassLoader) {
        super(parentClassLoader, hostClassLoader);
    }

    /**
     * Normal lookup runs first, and only a ClassNotFoundException for a matching name starts the
     * fallback. If the plug-in loader is null or also fails, the Throwable is printed and the
     * original exception is rethrown, so callers see the same failure as without the fallback. For
     * example, a miss on BaomuPlugin's order list fragment name is retried in the loader for
     * BaomuPlugin's plug-in name.
     */
    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        try{
            return super.findClass(name);
        }catch (Exception e){
            if(e instanceof ClassNotFoundException){
                if(name.equals(BaomuPlugin.getInstance().getOrderManagerListFragment())){
                    try {
                        ClassLoader classLoader = RePlugin.fetchClassLoader(BaomuPlugin.getInstance().getPluginName());
                        return classLoader.loadClass(BaomuPlugin.getInstance().getOrderManagerListFragment());
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }else if(name.equals(BaomuPlugin.getInstance().getUserProfileFragmentName())){
                    try{
                        ClassLoader classLoader = RePlugin.fetchClassLoader(BaomuPlugin.getInstance().getPluginName());
                        return classLoader.loadClass(BaomuPlugin.getInstance().getUserProfileFragmentName());
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                } else if(name.equals(YuesaoPlugin.getInstance().getCustomFragment())){
                    try{
                        ClassLoader classLoader = RePlugin.fetchClassLoader(YuesaoPlugin.getInstance().getPluginName());
                        return classLoader.loadClass(YuesaoPlugin.getInstance().getCustomFragment());
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
            throw e;
        }
    }
}
