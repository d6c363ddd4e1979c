// Stand-in for the host's plug-in base class: the host calls onCreate(context) when it loads the plug-in.
package com.m4399.libs.plugins;

import android.content.Context;

public class PluginApplicationBase {
    private Context mHostContext;

    public void onCreate(Context context) {
        mHostContext = context;
    }

    public void onDestroy() {
        mHostContext = null;
    }

    public Context getHostContext() {
        return mHostContext;
    }
}
