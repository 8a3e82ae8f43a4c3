/*
 * Contract for plugin wrappers; CommPlugin implements it and leaves getPluginName and
 * preloadFragment to its subclasses.
 */
package com.ralsario.jz.pluginloader.plugins;

import android.content.Context;

public interface IPlugin {

    boolean isPluginInit();

    String getPluginName();

    int getPluginVersion();

    boolean isPluginIntalled();

    void loadPlugins();

    Context getPluginContext();

    ClassLoader getClassLoader();

    void preloadFragment();

}
