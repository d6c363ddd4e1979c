// Stand-in for the host's web screen: initView makes the web view (mWebView, which the screen places),
// hands it the sign-in bridge (initJavascriptInterface) and loads getWebViewLoadingUrl().
package com.m4399.libs.controllers.web;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.m4399.libs.controllers.BaseActivity;
import com.m4399.libs.ui.views.webview.WebViewLayout;

public abstract class BaseWebViewActivity extends BaseActivity {
    protected WebViewLayout mWebView;
    protected LoginJSInterface mLoginJSInterface;

    protected String getWebViewLoadingUrl() {
        return getIntent().getStringExtra("intent.extra.webview.url");
    }

    /** When true the action bar shows the page's title. */
    protected boolean refreshTitleWithWeb() {
        return true;
    }

    protected void initJavascriptInterface(WebViewLayout webView) {
        mLoginJSInterface = new LoginJSInterface(webView);
        webView.addJavascriptInterface(mLoginJSInterface, "login");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mWebView = new WebViewLayout(this);
        mWebView.getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (refreshTitleWithWeb() && view.getTitle() != null) {
                    setTitle(view.getTitle());
                }
            }
        });
        initJavascriptInterface(mWebView);
        String url = getWebViewLoadingUrl();
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    private com.m4399.libs.ui.views.webview.OnWebViewReloadListener mReloadListener;

    public void setOnWebViewReloadListener(com.m4399.libs.ui.views.webview.OnWebViewReloadListener listener) {
        mReloadListener = listener;
    }

    /** Back: the page's previous page, else the screen closes. */
    protected void goBack() {
        if (mWebView != null && mWebView.getWebView().canGoBack()) {
            mWebView.getWebView().goBack();
        } else {
            popActivity(true);
        }
    }
}
