/*
 * Removal instructions carried in the plugin-check reply: a flag for all plugins and a list of
 * plugin names.
 */
package com.ralsario.jz.pluginloader.request;

import java.util.ArrayList;

/**
 * 清除全部插件，或按名称清除部分插件
 */
public class PluginConfig {
    /**
     * false unless the reply sets it.
     */
    private boolean clearAllPlugin;
    private ArrayList<String> removePlugins;

    public boolean isClearAllPlugin() {
        return clearAllPlugin;
    }

    public ArrayList<String> getRemovePlugins() {
        return removePlugins;
    }
}
