// Stand-in for the host's plug-in router, under the name the plug-in imports (the host's router manager
// hands out com.m4399.libs.manager.router.IPluginRouter, which is this type).
package com.m4399.libs.router;

import android.content.Context;
import android.os.Bundle;

public interface IPluginRouter {
    void openPlugin(Context context, String pluginPackage, String className, Bundle bundle);

    void openPlugin(Context context, String pluginPackage, String className, Bundle bundle, boolean forResult, int requestCode);
}
