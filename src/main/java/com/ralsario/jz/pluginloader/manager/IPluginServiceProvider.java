/*
 * Contract PluginLoader uses to start plug-in loading, request update checks and register a state
 * listener.
 */
package com.ralsario.jz.pluginloader.manager;

import com.ralsario.jz.pluginloader.callback.IPluginStateCallBack;

public interface IPluginServiceProvider {
    void onAppCreate();
    void requestCheckNewPlugin();
    void setStateCallBack(IPluginStateCallBack stateCallBack);
}
