// Stand-in for the host's sign-in bridge of a web page: the page binds its functions to sign-in events;
// logout clears the page's cookies and calls the function bound to "logout", if any.
package com.m4399.libs.controllers.web;

import android.webkit.CookieManager;

import com.m4399.libs.ui.views.webview.WebViewLayout;

import java.util.HashMap;
import java.util.Map;

public class LoginJSInterface {
    protected final Map<String, String> mFuncMaps = new HashMap<>();
    private final WebViewLayout mWebView;

    public LoginJSInterface(WebViewLayout webView) {
        mWebView = webView;
    }

    public void bindEvent(String event, String function) {
        mFuncMaps.put(event, function);
    }

    public void logout() {
        CookieManager.getInstance().removeAllCookies(null);
        String function = mFuncMaps.get("logout");
        if (function != null && !function.isEmpty()) {
            mWebView.loadUrl("javascript:" + function + "()");
        }
    }
}
