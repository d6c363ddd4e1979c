// Stand-in for the host's download of a file a web page links: the host's downloader is asked for it
// (recorded).
package com.m4399.libs.ui.views.webview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.DownloadListener;

import com.m4399.libs.manager.router.RouterManager;

public class WebDownloadListener implements DownloadListener {
    public static final String DOWNLOAD_ROUTE = "host://download";

    public WebDownloadListener(Activity activity) {
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long length) {
        Bundle extras = new Bundle();
        extras.putString("url", url);
        RouterManager.record(DOWNLOAD_ROUTE, extras);
    }
}
