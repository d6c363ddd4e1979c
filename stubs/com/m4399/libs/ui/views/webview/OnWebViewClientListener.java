// Stand-in for the host's web view client listener.
package com.m4399.libs.ui.views.webview;

import android.webkit.WebView;

public interface OnWebViewClientListener {
    boolean shouldOverrideUrlLoading(WebView view, String url);

    void onWebViewPageFinished();
}
