// Stand-in for the host's plug-in router, under the package the plug-in's code imports it from.
package com.m4399.libs.router;

import android.content.Context;
import android.os.Bundle;

public interface IPluginRouter {
    void openPlugin(Context context, String pluginPackage, String className, Bundle bundle);

    void openPlugin(Context context, String pluginPackage, String className, Bundle bundle, boolean forResult, int requestCode);
}
