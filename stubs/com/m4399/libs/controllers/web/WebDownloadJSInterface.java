// Stand-in for the host's base bridge of a web page: the page binds its functions to events (mFuncMaps).
package com.m4399.libs.controllers.web;

import android.app.Activity;

import com.m4399.libs.ui.views.webview.WebViewLayout;

import java.util.HashMap;
import java.util.Map;

public class WebDownloadJSInterface {
    protected Activity mContext;
    protected Map<String, String> mFuncMaps = new HashMap<>();
    protected WebViewLayout mWebView;

    public WebDownloadJSInterface(WebViewLayout webView, Activity activity) {
        mWebView = webView;
        mContext = activity;
    }

    public void bindEvent(String event, String function) {
        mFuncMaps.put(event, function);
    }

    public void onDestroy() {
        mContext = null;
        mFuncMaps.clear();
    }
}
