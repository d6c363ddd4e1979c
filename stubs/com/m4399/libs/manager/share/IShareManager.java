// Stand-in for the host's share service.
package com.m4399.libs.manager.share;

import android.app.Activity;
import android.content.Intent;

public interface IShareManager {
    void initShare(Activity activity);

    void disInitShare(Activity activity);

    void setShareDialogConfig(Activity activity, String json);

    void shareByDialog(Activity activity, String id, ShareSite site);

    void shareByDialog(Activity activity, String id, ShareSite site, String type);

    void onActivityResultData(int requestCode, int resultCode, Intent data);

    void setShareWXAppId(String appId);

    // --- game hub ---
    /** The share dialog, with the page's share data. */
    void openShareDialog(Activity activity, String json, ShareSite site);
}
