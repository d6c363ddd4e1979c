/*
 * Bridge object exposed to the detail page's JavaScript. Its @JavascriptInterface methods forward
 * share requests, share config, subscription results and app ids to the owning
 * ActivitiesDetailActivity. The inherited invoke calls page functions such as set_share_config and
 * the sync-contacts callback. The activity reference is cleared in onDestroy.
 */
package com.m4399.gamecenter.pluginone.controllers.activities;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.JavascriptInterface;

import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.web.WebDownloadJSInterface;
import com.m4399.libs.manager.sync.ISyncContactsManager;
import com.m4399.libs.manager.sync.OnSyncContactsListaner;
import com.m4399.libs.ui.views.webview.WebViewLayout;
import com.m4399.libs.utils.DeviceUtils;
import com.m4399.libs.utils.JSONUtils;
import com.m4399.libs.utils.MyLog;
import com.m4399.libs.utils.UMengEventUtils;

import org.json.JSONObject;

/**
 * 活动详情页面WEB JS接口类
 */
public class ActivitiesJSInterface extends WebDownloadJSInterface {
    /**
     * Name under which ActivitiesDetailActivity registers this bridge with the web view.
     */
    public static final String INJECTED_ANDROID = "android";
    private ActivitiesDetailActivity mContext;
    /**
     * The id is kept as a string for getActivityId and also passed as an int to the parent's
     * setActivityId.
     */
    private String mActivityId = "";

    private static final String TAG = "ActivitiesJSInterface";
    private static final String SYNC_CONTACTS = "sync_contacts";

    public ActivitiesJSInterface(WebViewLayout webview, final ActivitiesDetailActivity context, int activityId) {
        super(webview, context);
        this.mContext = context;
        this.mActivityId = String.valueOf(activityId);
        this.setActivityId(activityId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Methods that null-check mContext do nothing after this.
        this.mContext = null;
    }

    @JavascriptInterface
    public void onJsShare() {
        MyLog.d(TAG, "onJsShare");
        // openShare itself moves the work to the UI thread.
        mContext.openShare();
    }

    @JavascriptInterface
    public void onJsShareForType(String type) {
        mContext.openShareForType(type);
    }

    @JavascriptInterface
    public void onJsShareConfig(String jsonStr) {
        MyLog.d(TAG, "onJsShareConfig,"+jsonStr);
        mContext.onShareConfig(jsonStr);
    }

    @JavascriptInterface
    public String getActivityId() {
        return mActivityId;
    }

    /**
     * 活动预约成功
     */
    @JavascriptInterface
    public void onJsSubscibeActivityRet(String retJson) {
        MyLog.d(TAG, "onJsSubscibeActivityRet,"+retJson);
        UMengEventUtils.onEvent("ad_activity_pin");
        final JSONObject jsonData = JSONUtils.parseJSONDataFromString(retJson);
        // Only a result with "ret" true has any effect beyond the log and the event.
        final boolean ret = JSONUtils.getBoolean("ret", jsonData);
        if(ret) {
            // Bridge methods run off the UI thread; mContext is read again inside run because the
            // bridge may have been destroyed in the meantime.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ActivitiesDetailActivity activity = mContext;
                    // Skipped when the event is already a favorite, so the refresh broadcast is
                    // sent only when the state actually changes.
                    if (activity != null && !activity.isFavorite()) {
                        activity.changeFavoriteState(ret);
                        //预约成功通知我的活动列表更新数据
                        LocalBroadcastManager.getInstance(ApplicationBase.getApplication()).sendBroadcast(new Intent("intent.action.refresh.my.activitys"));
                    }
                }
            });
        }
    }


    @JavascriptInterface
    public void onJsSyncContacts() {
        ISyncContactsManager syncContactsManager = ApplicationBase.getApplication().getSyncContactsManager();
        syncContactsManager.sync(mContext, new OnSyncContactsListaner() {

            @Override
            public void onSyncResult(int resultStatus) {
                MyLog.d(TAG, "onSyncResult=" + resultStatus);
                // Calls the page function stored under the sync_contacts key with the status as a
                // string.
                invoke((String) mFuncMaps.get(SYNC_CONTACTS), resultStatus + "");
            }
        });
    }

    @JavascriptInterface
    public int hasSimCard() {
        boolean hasSimCard = DeviceUtils.hasSimCard(ApplicationBase.getApplication());
        // Returned as 1 or 0 so the page gets a plain number.
        return hasSimCard ? 1 : 0;
    }

    /**
     *　获取分享活动信息
     */

    public void getShareActivityConfig() {
        MyLog.d(TAG,"getShareActivityConfig");
        // Not exposed to the page; the detail activity's onOpenDialog calls it to make the page
        // run set_share_config.
        invoke("set_share_config");
    }

    @JavascriptInterface
    public void setShareWXAppId(String shareWXAppId) {
        if (mContext != null) {
            mContext.setShareWXAppId(shareWXAppId);
        }
    }
}
