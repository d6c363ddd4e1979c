// Stand-in for the host's listener of the links a web page opens.
package com.m4399.libs.ui.views.webview;

import android.webkit.WebView;

public interface OnWebViewClientListener {
    boolean shouldOverrideUrlLoading(WebView view, String url);
}
