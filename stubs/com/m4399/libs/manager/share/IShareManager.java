// Stand-in for the host's share service (a third-party sharing SDK, not rebuilt): the share dialog is the
// host's, so a request for it is recorded with the page's share data.
package com.m4399.libs.manager.share;

import android.app.Activity;
import android.os.Bundle;

import com.m4399.libs.manager.router.RouterManager;

public class IShareManager {
    public static final String SHARE_ROUTE = "host://share/dialog";

    public void initShare(Activity activity) {
    }

    public void disInitShare(Activity activity) {
    }

    public void openShareDialog(Activity activity, String json, ShareSite site) {
        Bundle extras = new Bundle();
        extras.putString("intent.extra.share.json", json);
        extras.putString("intent.extra.share.site", site.name());
        RouterManager.record(SHARE_ROUTE, extras);
    }
}
