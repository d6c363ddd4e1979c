/*
 * Plugin entry point. It keeps the context from onCreate in a static field, readable through
 * getPluginContext until onDestroy clears it. On create it also writes a default channel id into
 * the meta-data of the host main activity's application info. openBaiduJFQ opens the offers wall
 * through OffersManager for a given user id.
 */
package com.m4399.gamecenter.pluginone;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.baidu.mobads.appoffers.OffersManager;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.BaseActivity;
import com.m4399.libs.plugins.PluginApplicationBase;

/**
 * 插件入口
 */
public class PluginApplication extends PluginApplicationBase {
    /**
     * Static, so getPluginContext returns null before onCreate and after onDestroy.
     */
    private static Context mContext;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        mContext = context;
        initMetaData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext = null;
    }

    /**
     * 加入相关渠道cid参数设置
     */
    private void initMetaData() {
        try {
            //先获取到主工程的Activity
            BaseActivity activity = ApplicationBase.getApplication().getMainActivity();
            // When the host's main activity does not exist yet, no meta-data is written.
            if (activity != null) {
                //添加Bundle值
                ApplicationInfo appInfo = activity.getPackageManager()
                        .getApplicationInfo(
                                activity.getPackageName(),
                                PackageManager.GET_META_DATA);
                appInfo.metaData.putString("com.youxihezi.cid", "default_cid");
            }
        } catch (Exception e) {
            // Lookup failures are only printed, and plugin creation continues.
            e.printStackTrace();
        }
    }

    /**
     * Any caller can read the plugin context here without holding a PluginApplication instance.
     */
    public static Context getPluginContext(){
        return mContext;
    }

    //百度积分墙暴露接口
    public void openBaiduJFQ(Activity activity, String uid) {
        // The app id and user name are set on OffersManager before showOffers opens the wall for
        // this activity.
        OffersManager.setAppSid(activity, "YOUR_APP_SID");
        OffersManager.setUserName(activity, uid);
        OffersManager.showOffers(activity);
    }
}
