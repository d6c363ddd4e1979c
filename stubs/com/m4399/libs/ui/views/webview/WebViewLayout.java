// Stand-in for the host's web view layout: a WebView that runs script, hands navigation and finished pages
// to its listener, and runs script calls on the UI thread.
package com.m4399.libs.ui.views.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.util.Map;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class WebViewLayout extends FrameLayout {
    private final ScrollWebView mWebView;
    private OnWebViewClientListener mListener;

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewLayout(Context context) {
        this(context, null);
    }

    public WebViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = new ScrollWebView(context);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return mListener != null && mListener.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mListener != null) {
                    mListener.onWebViewPageFinished();
                }
            }
        });
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ScrollWebView getWebView() {
        return mWebView;
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        mWebView.addJavascriptInterface(object, name);
    }

    public void setOnWebViewClientListener(OnWebViewClientListener listener) {
        mListener = listener;
    }

    public void setDownloadListener(DownloadListener listener) {
        mWebView.setDownloadListener(listener);
    }

    public void loadUrl(final String url) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mWebView.loadUrl(url);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(url);
            }
        });
    }

    public void loadUrl(String url, Map<String, String> headers) {
        mWebView.loadUrl(url, headers);
    }

    public String getUrl() {
        return mWebView.getUrl();
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void goBack() {
        mWebView.goBack();
    }

    public void destroy() {
        mWebView.destroy();
    }

    @SuppressLint("SetJavaScriptEnabled")

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    // --- game hub: the page listener (start and finish) and the progress bar ---
    private OnWebViewPageListener mPageListener;
    private android.widget.ProgressBar mProgressBar;

    public void setWebViewPageListener(OnWebViewPageListener listener) {
        mPageListener = listener;
    }

    public android.widget.ProgressBar getProgressBar() {
        if (mProgressBar == null) {
            mProgressBar = new android.widget.ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            mProgressBar.setMax(1000);
            mProgressBar.setVisibility(GONE);
            addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, 6, android.view.Gravity.TOP));
        }
        return mProgressBar;
    }

    /** The page listener hears each page start and finish; the client listener still decides on links. */
    public void addWebViewClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                if (mPageListener != null) {
                    mPageListener.onWebViewPageStart();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return mListener != null && mListener.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mPageListener != null) {
                    mPageListener.onWebViewPageFinished();
                }
                if (mListener != null) {
                    mListener.onWebViewPageFinished();
                }
            }
        });
    }
}
