// Stand-in for the host's page script bridge: invoke calls a script function of the page with its
// arguments (strings quoted).
package com.m4399.libs.controllers.web;

import android.app.Activity;

import com.m4399.libs.ui.views.webview.WebViewLayout;

import org.json.JSONObject;

public class AndroidSJInterface {
    protected Activity mContext;
    protected WebViewLayout mWebView;

    public AndroidSJInterface(WebViewLayout webView, Activity context) {
        mWebView = webView;
        mContext = context;
    }

    public void invoke(String function, Object[] args) {
        if (mWebView == null || function == null) {
            return;
        }
        StringBuilder script = new StringBuilder("javascript:").append(function).append('(');
        for (int i = 0; args != null && i < args.length; i++) {
            if (i > 0) {
                script.append(',');
            }
            script.append(args[i] instanceof String ? JSONObject.quote((String) args[i]) : String.valueOf(args[i]));
        }
        mWebView.loadUrl(script.append(')').toString());
    }

    public void onDestroy() {
        mWebView = null;
        mContext = null;
    }
}
