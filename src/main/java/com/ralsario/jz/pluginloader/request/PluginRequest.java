/*
 * One locally installed plugin as reported in the plugin-check request; equals and hashCode use
 * only the name, so a set keeps a single entry per plugin name.
 */
package com.ralsario.jz.pluginloader.request;

/**
 * 本地已安装插件，上报给插件检查接口；同名插件只报一次
 */
public class PluginRequest {
    private String name;
    private String version;
    private String packageName;

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public boolean equals(Object o) {
        // String.valueOf turns a null name into the text "null", so two requests with null names
        // are equal and no NullPointerException is thrown.
        return o instanceof PluginRequest && String.valueOf(name).equals(String.valueOf(((PluginRequest) o).name));
    }

    @Override
    public int hashCode() {
        // Hashes the same value that equals compares, which keeps the hashCode contract.
        return String.valueOf(name).hashCode();
    }
}
