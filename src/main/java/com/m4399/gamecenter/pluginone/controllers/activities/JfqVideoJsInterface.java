/*
 * Bridges page script and the JiFenQian manager: the page calls onJsPlayAdVideo to start a video,
 * and bingguIsRead sends the read state back to the page's callback.
 */
package com.m4399.gamecenter.pluginone.controllers.activities;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.web.AndroidSJInterface;
import com.m4399.libs.ui.views.webview.WebViewLayout;

public class JfqVideoJsInterface extends AndroidSJInterface {

    public JfqVideoJsInterface(WebViewLayout webview, Activity context) {
        super(webview, context);
    }


    /**
     * Only methods with this annotation can be called from page script on API 17 and later.
     */
    @JavascriptInterface
    public void onJsPlayAdVideo() {
        ApplicationBase.getApplication().getJiFenQianManager().playBinGuVideo(mContext);
    }

    /**
     * Passes the video read state to the page script as 1 or 0.
     */
    public void bingguIsRead(boolean bIsRead) {
        invoke("TopicApp.onJsHasAdVideoCallBack", new Object[]{bIsRead ? 1 : 0});
    }
}
