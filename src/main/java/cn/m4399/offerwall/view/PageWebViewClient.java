/*
 * Drives the help page's load cycle through state it shares with TaskDefineActivity. Each start
 * clears hasError, counts the load and arms a fresh 15-second timer; each finish cancels that
 * timer, ends the refresh and hides the bar. A main-frame failure, network or HTTP, sets hasError
 * and passes its code and text to onPageResult, so the finish only shows the WebView when no error
 * was flagged. TimeoutTask and TimeoutHandler end the cycle when no finish arrives in time.
 */
package cn.m4399.offerwall.view;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Timer;

/**
 * Follows the help page's load: starts the timeout, shows the page when it has loaded, and the
 * no-network view (a failed load) or the empty view (an error page from the server) otherwise.
 */
class PageWebViewClient extends WebViewClient {
    private static final long TIMEOUT_MS = 15000;
    final TaskDefineActivity activity;

    PageWebViewClient(TaskDefineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.hasError = false;
        activity.loadCount++;
        // An earlier timer is cancelled before a new one is made, so a reload leaves no stale
        // timeout to fire.
        activity.cancelTimeout();
        activity.timeoutTimer = new Timer();
        activity.timeoutTask = new TimeoutTask(activity);
        activity.timeoutTimer.schedule(activity.timeoutTask, TIMEOUT_MS);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.cancelTimeout();
        activity.refreshLayout.finishRefresh();
        activity.progressBar.setVisibility(View.GONE);
        if (!activity.hasError) {
            activity.loaded = true;
            activity.showWebView();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Failures of subresources such as images are ignored; only the page itself decides which
        // view is shown.
        if (request.isForMainFrame()) {
            activity.hasError = true;
            activity.onPageResult(error.getErrorCode(), String.valueOf(error.getDescription()));
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        if (request.isForMainFrame()) {
            activity.onPageResult(response.getStatusCode(), response.getReasonPhrase());
            activity.hasError = true;
        }
    }
}
