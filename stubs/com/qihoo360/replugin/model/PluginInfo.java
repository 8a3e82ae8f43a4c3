// Stand-in for the RePlugin SDK (not served by any registry): an installed plug-in.
package com.qihoo360.replugin.model;

public class PluginInfo {
    private final String name;
    private final int version;
    private final String packageName;
    private final String path;

    public PluginInfo(String name, int version, String packageName, String path) {
        this.name = name;
        this.version = version;
        this.packageName = packageName;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPath() {
        return path;
    }
}
