/*
 * Data part of the plugin-check reply: removal instructions in a PluginConfig plus the list of
 * plugins known to the server.
 */
package com.ralsario.jz.pluginloader.request;

import java.util.ArrayList;

/**
 * 插件检查接口返回的data
 */
public class PluginCheckResult {
    private PluginConfig pluginConfig;
    /**
     * Stays null when the reply leaves it out.
     */
    private ArrayList<PluginResultInfo> plugins;

    public PluginConfig getPluginConfig() {
        return pluginConfig;
    }

    public ArrayList<PluginResultInfo> getPlugins() {
        return plugins;
    }
}
