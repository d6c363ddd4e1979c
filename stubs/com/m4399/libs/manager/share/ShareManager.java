// Stand-in for the host's share service (the share dialog and the share sites are the host's): each share
// request is recorded by the router with its id, site, type and the page's share config; nothing opens.
package com.m4399.libs.manager.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.m4399.libs.manager.router.RouterManager;

public class ShareManager implements IShareManager {
    public static final String ROUTE = "host.share";
    private String mConfig;
    private String mWXAppId;

    @Override
    public void initShare(Activity activity) {
    }

    @Override
    public void disInitShare(Activity activity) {
    }

    @Override
    public void setShareDialogConfig(Activity activity, String json) {
        mConfig = json;
    }

    @Override
    public void shareByDialog(Activity activity, String id, ShareSite site) {
        shareByDialog(activity, id, site, null);
    }

    @Override
    public void shareByDialog(Activity activity, String id, ShareSite site, String type) {
        if (activity instanceof OnOpenShareDialogListener) {
            ((OnOpenShareDialogListener) activity).onOpenDialog();
        }
        Bundle extras = new Bundle();
        extras.putString("id", id);
        extras.putString("site", String.valueOf(site));
        extras.putString("type", type);
        extras.putString("config", mConfig);
        RouterManager.record(ROUTE, extras);
    }

    @Override
    public void onActivityResultData(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void setShareWXAppId(String appId) {
        mWXAppId = appId;
    }

    public String getShareWXAppId() {
        return mWXAppId;
    }

    // --- game hub ---
    @Override
    public void openShareDialog(Activity activity, String json, ShareSite site) {
        setShareDialogConfig(activity, json);
        shareByDialog(activity, null, site);
    }
}
