// Stand-in for the host's web view layout: a frame holding one web view (JavaScript on) and its progress
// bar. addWebViewClient lets the page listener hear the page start and finish, and the client listener
// decide on the links the page opens.
package com.m4399.libs.ui.views.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class WebViewLayout extends FrameLayout {
    private final ScrollWebView mWebView;
    private final ProgressBar mProgressBar;
    private OnWebViewPageListener mPageListener;
    private OnWebViewClientListener mClientListener;

    public WebViewLayout(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = new ScrollWebView(context);
        mWebView.getSettings().setJavaScriptEnabled(true);
        addView(mWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(1000);
        mProgressBar.setVisibility(View.GONE);
        addView(mProgressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6, Gravity.TOP));
    }

    public ScrollWebView getWebView() {
        return mWebView;
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public String getUrl() {
        return mWebView.getUrl();
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object bridge, String name) {
        mWebView.addJavascriptInterface(bridge, name);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void setDownloadListener(WebDownloadListener listener) {
        mWebView.setDownloadListener(listener);
    }

    public void setWebViewPageListener(OnWebViewPageListener listener) {
        mPageListener = listener;
    }

    public void setOnWebViewClientListener(OnWebViewClientListener listener) {
        mClientListener = listener;
    }

    public void addWebViewClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (mPageListener != null) {
                    mPageListener.onWebViewPageStart();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mPageListener != null) {
                    mPageListener.onWebViewPageFinished();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return mClientListener != null && mClientListener.shouldOverrideUrlLoading(view, url);
            }
        });
    }
}
