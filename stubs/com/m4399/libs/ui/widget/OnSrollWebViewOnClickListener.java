// Stand-in for the host's listener of a tap on the web page.
package com.m4399.libs.ui.widget;

public interface OnSrollWebViewOnClickListener {
    void scrollWebViewOnClick();
}
