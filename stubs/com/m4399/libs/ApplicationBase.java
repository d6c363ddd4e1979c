// Stand-in for the host app's com.m4399.libs.ApplicationBase (the host framework is absent).
// It is the Application that loads the plug-in: it creates PluginApplication and calls onCreate(context).
package com.m4399.libs;

import android.app.Application;

import com.m4399.libs.controllers.BaseActivity;
import com.m4399.libs.manager.router.RouterManager;
import com.m4399.libs.manager.user.IUserCenterManager;
import com.m4399.libs.manager.user.UserCenterManager;
import com.m4399.libs.plugins.PluginApplicationBase;
import com.m4399.libs.router.IRouterManager;
import com.m4399.libs.manager.api.ApiServerHostManager;
import com.m4399.libs.manager.sync.SyncGameManager;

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

    // --- QR codes: the album picker, the plug-in manager and the settings writer ---
    private final com.m4399.libs.manager.LocalAlbumManagerImp mAlbumManager = new com.m4399.libs.manager.LocalAlbumManagerImp();
    private final com.m4399.libs.plugins.PluginManager mPluginManager = new com.m4399.libs.plugins.PluginManager();

    public com.m4399.libs.manager.LocalAlbumManagerImp getAlbumManager() {
        return mAlbumManager;
    }

    public com.m4399.libs.plugins.PluginManager getPluginManager() {
        return mPluginManager;
    }

    public com.m4399.libs.manager.config.ConfigWriter getConfigWriter() {
        return new com.m4399.libs.manager.config.ConfigWriter(this);
    }

    // --- game hub ---
    private IConfigReader mConfigReader;

    private final com.m4399.libs.manager.message.MessageAllManager mMessageAllManager =
            new com.m4399.libs.manager.message.MessageAllManager();

    public IConfigReader getConfigReader() {
        if (mConfigReader == null) {
            mConfigReader = new ConfigReader(this);
        }
        return mConfigReader;
    }

    public com.m4399.libs.manager.message.MessageAllManager getMessageAllManager() {
        return mMessageAllManager;
    }

    private SyncGameManager mSyncGameManager;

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

    private final com.m4399.libs.manager.router.RouterParamFactoryBase mRouterParamFactory =
            new com.m4399.libs.manager.router.RouterParamFactoryBase();

    private final com.m4399.libs.manager.task.TaskManager mTaskManager = new com.m4399.libs.manager.task.TaskManager();

    public com.m4399.libs.manager.router.RouterParamFactoryBase getRouterParamFactory() {
        return mRouterParamFactory;
    }

    public com.m4399.libs.manager.task.TaskManager getTaskManager() {
        return mTaskManager;
    }

    private final com.m4399.libs.manager.favorites.FavoritesManager mFavoritesManager = new com.m4399.libs.manager.favorites.FavoritesManager();

    private final com.m4399.libs.manager.share.ShareManager mShareManager = new com.m4399.libs.manager.share.ShareManager();

    private final com.m4399.libs.manager.sync.SyncContactsManager mSyncContactsManager = new com.m4399.libs.manager.sync.SyncContactsManager();

    private final com.m4399.libs.manager.jifenqian.JiFenQianManager mJiFenQianManager = new com.m4399.libs.manager.jifenqian.JiFenQianManager();

    public com.m4399.libs.manager.favorites.FavoritesManager getFavoritesManager() {
        return mFavoritesManager;
    }

    public com.m4399.libs.manager.share.IShareManager getShareManager() {
        return mShareManager;
    }

    public com.m4399.libs.manager.sync.ISyncContactsManager getSyncContactsManager() {
        return mSyncContactsManager;
    }

    public com.m4399.libs.manager.jifenqian.JiFenQianManager getJiFenQianManager() {
        return mJiFenQianManager;
    }

    private final com.m4399.libs.manager.config.RemoteConfigManager mRemoteConfigManager = new com.m4399.libs.manager.config.RemoteConfigManager();
    private final AppStartupConfig mAppStartupConfig = new AppStartupConfig();

    public com.m4399.libs.manager.config.IRemoteConfigManager getRemoteConfigManager() {
        return mRemoteConfigManager;
    }

    public AppStartupConfig getAppStartupConfig() {
        return mAppStartupConfig;
    }

    private com.m4399.libs.manager.download.DownloadManager mDownloadManager;

    public com.m4399.libs.manager.download.DownloadManager getDownloadManager() {
        if (mDownloadManager == null) {
            mDownloadManager = new com.m4399.libs.manager.download.DownloadManager(this);
        }
        return mDownloadManager;
    }

    // --- game hub: the zone post sender ---
    private final com.m4399.libs.manager.zone.ZoneSendManager mZoneSendManager =
            new com.m4399.libs.manager.zone.ZoneSendManager();

    public com.m4399.libs.manager.zone.ZoneSendManager getZoneSendManager() {
        return mZoneSendManager;
    }


}
