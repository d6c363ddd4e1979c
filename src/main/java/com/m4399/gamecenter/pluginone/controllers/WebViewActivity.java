/*
 * Standard web view activity: inflates the shared web view layout, exposes a download interface to
 * page script as "android", sets the orientation and back behaviour from intent extras and
 * registers itself as the web view's client listener. The loading URL comes from an extra, unless
 * the activity was started from a web link whose url parameter passes isOwnSiteUrl. That static
 * check is also used by Html5WebViewActivity.
 */
package com.m4399.gamecenter.pluginone.controllers;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.controllers.web.BackEventType;
import com.m4399.libs.controllers.web.BaseWebViewActivity;
import com.m4399.libs.controllers.web.ScreenOrientation;
import com.m4399.libs.controllers.web.WebDownloadJSInterface;
import com.m4399.libs.ui.views.webview.OnWebViewClientListener;
import com.m4399.libs.ui.views.webview.OnWebViewPageListener;
import com.m4399.libs.ui.views.webview.WebViewLayout;
import com.m4399.libs.utils.IntentHelper;
import com.markupartist.android.widget.ActionBar;

import java.util.Locale;

/**
 * <br/>文件描述:BaseWebViewActivity的实现类
 */

public class WebViewActivity extends BaseWebViewActivity implements
		OnWebViewPageListener, OnWebViewClientListener {

	private WebDownloadJSInterface mWebDownloadJSInterface;

	public WebViewActivity() {
		TAG = "WebViewActivity";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		configScreenOrientation();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mWebDownloadJSInterface.onDestroy();
		mWebDownloadJSInterface = null;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.layout_parent);
		viewGroup.addView(mWebView, 1);
		mWebView.setOnWebViewClientListener(this);
	}

	@Override
	protected void initJavascriptInterface(WebViewLayout webView) {
		super.initJavascriptInterface(webView);
		mWebDownloadJSInterface = new WebDownloadJSInterface(webView, this);
		mWebView.addJavascriptInterface(mWebDownloadJSInterface, "android");
	}

	/**
	 * Only SENSOR and PORTRAIT are mapped; LANDSCAPE, any other value and a missing extra all
	 * leave the sensor flag.
	 */
	private void configScreenOrientation() {
		ScreenOrientation type = (ScreenOrientation) getIntent()
				.getSerializableExtra("intent.extra.webview.screenorientation");
		int screenOrientationFlag = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
		if (type != null) {
			switch (type) {
			case SENSOR:
				screenOrientationFlag = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
				break;
			case PORTRAIT:
				screenOrientationFlag = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				break;
			default:
				break;
			}
		}
		setRequestedOrientation(screenOrientationFlag);
	}

	@Override
	protected void initData(Intent intent) {
		super.initData(intent);
		if (mWebUrl != null && mWebUrl.contains("h.4399.com")) {
			setSwipeBackEnable(false);
		}
	}

	@Override
	protected int getLayoutResID() {
		return (R.layout.m4399_activity_webview);
	}

	@Override
	protected void initActionBar() {
		String title = getIntent().getStringExtra("intent.extra.webview.title");
		this.setTitle(title);
		actionBar = (ActionBar) findViewById(R.id.actionbar);
		BackEventType backEventType = (BackEventType) getIntent()
				.getSerializableExtra("intent.extra.webview.actionbar.back.type");
		// The back type comes from an extra and is passed on as is, even when absent.
		initActionBarBackItem(title, backEventType);
	}

	@Override
	protected String getWebViewLoadingUrl() {
		String url = getIntent().getStringExtra("intent.extra.webview.url");
		String linkUrl = IntentHelper.getUriParams(getIntent()).get("url");
		if (IntentHelper.isStartByWeb(getIntent()) && isOwnSiteUrl(linkUrl)) {
			url = linkUrl;
		}
		return url;
	}

	/**
	 * A page named by a web link is loaded, with the page script bridge, only from the own sites:
	 * an http(s) URL on one of the domains that the plug-in's own pages use, or a subdomain of one.
	 */
	public static boolean isOwnSiteUrl(String url) {
		// Null is parsed as an empty string, whose host is null, so it fails the next check.
		Uri uri = Uri.parse(url == null ? "" : url);
		String scheme = uri.getScheme();
		// Only http and https URLs that have a host can pass.
		if (uri.getHost() == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
			return false;
		}
		// The leading dot makes one endsWith test match the domain itself and its subdomains but
		// not lookalikes. "a.site.example" becomes ".a.site.example" and matches ".site.example",
		// while "badsite.example" becomes ".badsite.example" and does not. Lowercasing with
		// Locale.US makes the test ignore the host's case.
		String host = "." + uri.getHost().toLowerCase(Locale.US);
		for (String domain : new String[]{"site.example", "portal.example", "gamecenter.example", "4399.com"}) {
			if (host.endsWith("." + domain)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}

}
