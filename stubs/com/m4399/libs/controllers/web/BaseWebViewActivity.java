// Stand-in for the host's web screen base. initData takes the page's URL (getWebViewLoadingUrl); initView
// makes the web view (mWebView), lets the screen add its script interfaces, and loads the URL with the
// screen's extra headers. The back item closes the screen, or first goes back in the page (WEBVIEW_BACK).
package com.m4399.libs.controllers.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.m4399.libs.R;
import com.m4399.libs.controllers.BaseActivity;
import com.m4399.libs.ui.views.webview.OnWebViewClientListener;
import com.m4399.libs.ui.views.webview.WebViewLayout;
import com.markupartist.android.widget.ActionBar;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseWebViewActivity extends BaseActivity implements OnWebViewClientListener {
    protected WebViewLayout mWebView;
    protected String mWebUrl;
    protected LoginJSInterface mLoginJSInterface;
    private boolean mSwipeBackEnable = true;

    protected String getWebViewLoadingUrl() {
        return mWebUrl;
    }

    protected Map<String, String> getWebViewExtraHeaders() {
        return new HashMap<String, String>();
    }

    /** When true the action bar shows the page's title. */
    protected boolean refreshTitleWithWeb() {
        return true;
    }

    /** The sign-in bridge of the page. */
    protected void initJavascriptInterface(WebViewLayout webView) {
        mLoginJSInterface = new LoginJSInterface(webView);
        webView.addJavascriptInterface(mLoginJSInterface, "login");
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        String url = getWebViewLoadingUrl();
        if (url != null) {
            mWebUrl = url;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mWebView = new WebViewLayout(this);
        mWebView.setOnWebViewClientListener(this);
        initJavascriptInterface(mWebView);
        if (mWebUrl != null) {
            mWebView.loadUrl(mWebUrl, getWebViewExtraHeaders());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onWebViewPageFinished() {
    }

    /** One page back, or the screen closes when the page has no history. */
    public void goBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            popActivity(true);
        }
    }

    protected void initActionBarBackItem(String title, BackEventType type) {
        if (type != BackEventType.WEBVIEW_BACK) {
            initActionBarBackItem(title);
        } else if (actionBar != null) {
            actionBar.setBackAction(title, new ActionBar.AbstractAction(R.drawable.m4399_png_actionbar_item_back) {
                @Override
                public void performAction(View view) {
                    goBack();
                }
            });
        }
    }

    /** Whether a swipe from the edge closes the screen (the stand-in has no swipe; it keeps the value). */
    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    public boolean isSwipeBackEnable() {
        return mSwipeBackEnable;
    }

    // --- game hub ---
    private com.m4399.libs.ui.views.webview.OnWebViewReloadListener mReloadListener;

    /** A page started loading (the screens that listen to their pages, OnWebViewPageListener). */
    public void onWebViewPageStart() {
    }

    public void setOnWebViewReloadListener(com.m4399.libs.ui.views.webview.OnWebViewReloadListener listener) {
        mReloadListener = listener;
    }
}
