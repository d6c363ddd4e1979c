/*
 * Shows a web page in a WebView and links it to the application's JiFenQian manager for a video
 * feature. initData reads the title and url from the intent. initView inserts the web view into
 * the layout at child index 1, and initJavascriptInterface exposes a JfqVideoJsInterface to the
 * page under the name "android". When the first page finishes loading, binGuReady is called once
 * with this activity as listener. onJiqVideoRead then forwards the read state to the page, and
 * onDestroy releases the manager's resources for its channel.
 */
package com.m4399.gamecenter.pluginone.controllers.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.web.BaseWebViewActivity;
import com.m4399.libs.manager.jifenqian.IJiqVideoListener;
import com.m4399.libs.manager.jifenqian.JifenQianChannal;
import com.m4399.libs.ui.views.webview.WebViewLayout;
import com.markupartist.android.widget.ActionBar;

public class JfqVideoActivity extends BaseWebViewActivity implements IJiqVideoListener {
    private JfqVideoJsInterface jsInterface;
    private String mTitle;
    /**
     * Guards binGuReady so that later page loads in the same web view don't call it again.
     */
    private boolean mIsFirstPagerFinish = false;

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mTitle = getIntent().getStringExtra("intent.extra.webview.title");
        mWebUrl = getIntent().getStringExtra("intent.extra.webview.url");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.layout_parent);
        // Index 1 places the web view right after the first child of layout_parent.
        viewGroup.addView(mWebView, 1);
    }

    @Override
    public void onWebViewPageFinished() {
        super.onWebViewPageFinished();
        if (!mIsFirstPagerFinish) {
            ApplicationBase.getApplication().getJiFenQianManager().binGuReady(this, this);
            mIsFirstPagerFinish = true;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_activity_webview;
    }

    @Override
    protected void initActionBar() {
        setTitle(mTitle);
        actionBar = (ActionBar) findViewById(R.id.actionbar);
        initActionBarBackItem(getTitle().toString());
    }

    @Override
    protected void initJavascriptInterface(WebViewLayout webview) {
        super.initJavascriptInterface(webview);

        jsInterface = new JfqVideoJsInterface(webview, this);
        mWebView.addJavascriptInterface(jsInterface, "android");
    }

    @Override
    protected void onDestroy() {
        ApplicationBase.getApplication().getJiFenQianManager().destoryJiFenQian(this, JifenQianChannal.PINGCOO);
        super.onDestroy();
    }

    @Override
    public void onJiqVideoRead(boolean isRead) {
        jsInterface.bingguIsRead(isRead);
    }
}
