// Stand-in for the host app's com.m4399.libs.ApplicationBase (the host framework is absent).
// It is the Application that loads the plug-in: it creates PluginApplication and calls onCreate(context).
package com.m4399.libs;

import android.app.Application;

import com.m4399.libs.controllers.BaseActivity;
import com.m4399.libs.manager.router.IRouterManager;
import com.m4399.libs.manager.router.RouterManager;
import com.m4399.libs.manager.user.IUserCenterManager;
import com.m4399.libs.manager.user.UserCenterManager;
import com.m4399.libs.plugins.PluginApplicationBase;

public class ApplicationBase extends Application {
    /** The plug-in's start class, as the host's plug-in loader names it. */
    public static final String PLUGIN_APPLICATION = "com.m4399.gamecenter.pluginone.PluginApplication";

    private static ApplicationBase sApplication;
    private final RouterManager mRouterManager = new RouterManager();
    private final UserCenterManager mUserCenterManager = new UserCenterManager();
    private PluginApplicationBase mPlugin;
    private BaseActivity mMainActivity;

    public static ApplicationBase getApplication() {
        return sApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        try {
            mPlugin = (PluginApplicationBase) Class.forName(PLUGIN_APPLICATION).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("plug-in start class missing", e);
        }
        mPlugin.onCreate(this);
    }

    @Override
    public void onTerminate() {
        mPlugin.onDestroy();
        super.onTerminate();
    }

    public PluginApplicationBase getPlugin() {
        return mPlugin;
    }

    /** The host's main screen; null while the host shows none (as under this stand-in). */
    public BaseActivity getMainActivity() {
        return mMainActivity;
    }

    public void setMainActivity(BaseActivity activity) {
        mMainActivity = activity;
    }

    public IRouterManager getRouterManager() {
        return mRouterManager;
    }

    public IUserCenterManager getUserCenterManager() {
        return mUserCenterManager;
    }

    // ---- the host's settings, read and written by the user pages ----
    private com.m4399.libs.config.AppConfig mConfig;

    private com.m4399.libs.config.AppConfig config() {
        if (mConfig == null) {
            mConfig = new com.m4399.libs.config.AppConfig(this);
        }
        return mConfig;
    }

    public com.m4399.libs.config.AppConfig getConfigReader() {
        return config();
    }

    public com.m4399.libs.config.AppConfig getConfigWriter() {
        return config();
    }

    private final com.m4399.libs.manager.LocalAlbumManagerImp mAlbumManager = new com.m4399.libs.manager.LocalAlbumManagerImp();

    /** The host's picture album. */
    public com.m4399.libs.manager.LocalAlbumManagerImp getAlbumManager() {
        return mAlbumManager;
    }
}
