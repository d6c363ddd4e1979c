// Stand-in for the host's web page listener (told when a page starts and finishes).
package com.m4399.libs.ui.views.webview;

public interface OnWebViewPageListener {
    // --- game hub: the topic page hears its page start and finish ---
    void onWebViewPageStart();

    void onWebViewPageFinished();
}
