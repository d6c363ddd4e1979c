// Stand-in for the host's page script bridge with downloads: the page names its callbacks (setFuncMap),
// invoke calls a page function, onShareResult hands a share's result to the page's share callback.
package com.m4399.libs.controllers.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.m4399.libs.ui.views.webview.WebViewLayout;

import java.util.HashMap;
import java.util.Map;

public class WebDownloadJSInterface extends AndroidSJInterface {
    public static final String SHARE_RESULT = "share_result";
    protected Map<String, String> mFuncMaps = new HashMap<String, String>();
    private int mActivityId;

    public WebDownloadJSInterface(WebViewLayout webView, Activity context) {
        super(webView, context);
    }

    /** The page names the function that answers one of the host's callbacks. */
    @JavascriptInterface
    public void setFuncMap(String key, String function) {
        mFuncMaps.put(key, function);
    }

    public void setActivityId(int activityId) {
        mActivityId = activityId;
    }

    public int getBoundActivityId() {
        return mActivityId;
    }

    public void onResume() {
    }

    public void invoke(String function) {
        invoke(function, new Object[0]);
    }

    public void invoke(String function, String arg) {
        invoke(function, new Object[]{arg});
    }

    public void onShareResult(int resultCode) {
        invoke(mFuncMaps.get(SHARE_RESULT), new Object[]{resultCode});
    }

    public void onShareResult(int resultCode, String ptUid) {
        invoke(mFuncMaps.get(SHARE_RESULT), new Object[]{resultCode, ptUid});
    }

    // --- game hub ---
    /** The page binds its function to an event. */
    public void bindEvent(String event, String function) {
        mFuncMaps.put(event, function);
    }
}
