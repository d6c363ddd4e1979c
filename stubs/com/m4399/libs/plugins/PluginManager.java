// Stand-in for the host's plug-in manager: starts a plug-in Activity through the host router (which records it)
// and tells the plug-in package's version (the app's own, as the plug-in is loaded into it here).
package com.m4399.libs.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.m4399.libs.ApplicationBase;

public class PluginManager {

    /** An installed plug-in package. */
    public static class PluginPackage {
        private final int mVersionCode;

        PluginPackage(int versionCode) {
            mVersionCode = versionCode;
        }

        public int getVersionCode() {
            return mVersionCode;
        }
    }

    public void startPluginActivityForResult(Activity activity, PluginIntent intent, int requestCode) {
        ApplicationBase.getApplication().getRouterManager().getPluginRouter()
                .openPlugin(activity, intent.getPluginPackage(), intent.getClassName(), null, true, requestCode);
    }

    public PluginPackage getPluginPackage(String pluginPackage) {
        Context context = ApplicationBase.getApplication();
        try {
            return new PluginPackage(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return new PluginPackage(0);
        }
    }
}
