// Stand-in for the host's comment bridge of a web page ("android" in the page): the page asks for the
// comment editor, which the host opens (recorded) for the screen's result.
package com.m4399.libs.controllers.web;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.m4399.libs.manager.router.RouterManager;
import com.m4399.libs.ui.views.webview.WebViewLayout;

public class CommentJSInterface {
    public static final String COMMENT_ROUTE = "host://comment/edit";
    protected final WebViewLayout mWebView;
    protected final Activity mContext;

    public CommentJSInterface(WebViewLayout webView, Activity activity) {
        mWebView = webView;
        mContext = activity;
    }

    /** The page's comment (request 2) or reply to a comment (request 1). */
    @JavascriptInterface
    public void comment(int commentId) {
        Bundle extras = new Bundle();
        extras.putInt("intent.extra.comment.id", commentId);
        extras.putInt("requestCode", commentId > 0 ? 1 : 2);
        RouterManager.record(COMMENT_ROUTE, extras);
    }
}
