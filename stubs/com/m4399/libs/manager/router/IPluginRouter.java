// Stand-in for the host's plug-in router interface (the one the plug-in imports is com.m4399.libs.router's).
package com.m4399.libs.manager.router;
import android.content.Context;
import android.os.Bundle;

public interface IPluginRouter extends com.m4399.libs.router.IPluginRouter {

    void openPlugin(Context context, String pluginPackage, String className, Bundle bundle);

    void openPlugin(Context context, String pluginPackage, String className, Bundle bundle, boolean forResult, int requestCode);
}
