// Stand-in for the host's listener of a web page starting and finishing.
package com.m4399.libs.ui.views.webview;

public interface OnWebViewPageListener {
    void onWebViewPageStart();

    void onWebViewPageFinished();
}
