// Stand-in for the host's web download listener: a download from a page is handed to the host's
// downloader (recorded by the router).
package com.m4399.libs.ui.views.webview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.DownloadListener;

import com.m4399.libs.manager.router.RouterManager;

public class WebDownloadListener implements DownloadListener {
    public static final String ROUTE = "host.download";

    public WebDownloadListener(Activity activity) {
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Bundle extras = new Bundle();
        extras.putString("url", url);
        RouterManager.record(ROUTE, extras);
    }
}
