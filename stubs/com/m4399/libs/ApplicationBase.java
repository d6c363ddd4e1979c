// Stand-in for the host app's com.m4399.libs.ApplicationBase (the host framework is absent).
// It is the Application that loads the plug-in: it creates PluginApplication and calls onCreate(context).
package com.m4399.libs;

import com.m4399.libs.manager.api.ApiServerHostManager;
import com.m4399.libs.manager.sync.SyncGameManager;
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

    private IConfigReader mConfigReader;
    private SyncGameManager mSyncGameManager;

    public IConfigReader getConfigReader() {
        if (mConfigReader == null) {
            mConfigReader = new ConfigReader(this);
        }
        return mConfigReader;
    }

    public SyncGameManager getSyncGameManager() {
        if (mSyncGameManager == null) {
            mSyncGameManager = new SyncGameManager(this);
        }
        return mSyncGameManager;
    }

    private final ApiServerHostManager mApiServerHostManager = new ApiServerHostManager();

    public ApiServerHostManager getApiServerHostManager() {
        return mApiServerHostManager;
    }

    private com.m4399.libs.manager.user.UserOftenUseFriendManager mUserOftenUseFriendManager;

    public com.m4399.libs.manager.user.UserOftenUseFriendManager getUserOftenUseFriendManager() {
        if (mUserOftenUseFriendManager == null) {
            mUserOftenUseFriendManager = new com.m4399.libs.manager.user.UserOftenUseFriendManager(this);
        }
        return mUserOftenUseFriendManager;
    }

    private final com.m4399.libs.manager.LocalAlbumManagerImp mAlbumManager = new com.m4399.libs.manager.LocalAlbumManagerImp();
    private final com.m4399.libs.manager.router.RouterParamFactoryBase mRouterParamFactory =
            new com.m4399.libs.manager.router.RouterParamFactoryBase();
    private final com.m4399.libs.manager.task.TaskManager mTaskManager = new com.m4399.libs.manager.task.TaskManager();

    public com.m4399.libs.manager.LocalAlbumManagerImp getAlbumManager() {
        return mAlbumManager;
    }

    public com.m4399.libs.manager.router.RouterParamFactoryBase getRouterParamFactory() {
        return mRouterParamFactory;
    }

    public com.m4399.libs.manager.task.TaskManager getTaskManager() {
        return mTaskManager;
    }
}
