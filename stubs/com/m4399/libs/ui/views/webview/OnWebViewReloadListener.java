// Stand-in for the host's mark of what a web screen reloads with: the screen keeps the listener given.
package com.m4399.libs.ui.views.webview;

public interface OnWebViewReloadListener {
}
