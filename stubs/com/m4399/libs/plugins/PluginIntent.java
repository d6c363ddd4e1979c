// Stand-in for the host's plug-in intent: which plug-in and which of its Activities to start.
package com.m4399.libs.plugins;

public class PluginIntent {
    private final String mPluginPackage;
    private final String mClassName;

    public PluginIntent(String pluginPackage, String className) {
        mPluginPackage = pluginPackage;
        mClassName = className;
    }

    public String getPluginPackage() {
        return mPluginPackage;
    }

    public String getClassName() {
        return mClassName;
    }
}
