// Stand-in for the host's web page listener (a marker: no member of it is called).
package com.m4399.libs.ui.views.webview;

public interface OnWebViewPageListener {
}
