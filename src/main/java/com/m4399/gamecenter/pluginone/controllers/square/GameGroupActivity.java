/*
 * Hosts the game-circle web page in a WebView and opens it through an auto-login URL. The URL
 * carries the session token, client id, uid, Wi-Fi IP and a target path. The activity registers as
 * a user-status listener on the session before the base class is created, and unregisters in
 * onDestroy. A login rebuilds the URL and reloads the page, so the new credentials are applied. A
 * logout is forwarded to the JavaScript login interface instead. The target path is chosen from an
 * intent extra, from the "/mobile" part of an earlier URL, or from a default.
 */
package com.m4399.gamecenter.pluginone.controllers.square;

import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.ViewGroup;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.IConfigReader;
import com.m4399.libs.controllers.web.BackEventType;
import com.m4399.libs.controllers.web.BaseWebViewActivity;
import com.m4399.libs.manager.user.IUserCenterSession;
import com.m4399.libs.manager.user.IUserStatusOnChangedListener;
import com.m4399.libs.ui.views.webview.WebViewLayout;
import com.m4399.libs.utils.MyLog;
import com.markupartist.android.widget.ActionBar;

/**
 * 游戏圈Activity
 */
public class GameGroupActivity extends BaseWebViewActivity implements
		IUserStatusOnChangedListener {
	
	{
		TAG = GameGroupActivity.class.getSimpleName();
	}
	
	private IUserCenterSession mSession;
	private String mWebURL;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The session must be set before super.onCreate, because bindUrl dereferences mSession and
		// is reached through getWebViewLoadingUrl.
		mSession = ApplicationBase.getApplication().getUserCenterManager().getSession();
		mSession.addCallback(this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected String getWebViewLoadingUrl() {
		return bindUrl();
	}
	
	@Override
	protected int getLayoutResID() {
		return R.layout.m4399_activity_webview;
	}
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.layout_parent);
		// Inserted at index 1, so the WebView sits after the layout's first child.
		viewGroup.addView(mWebView, 1);
	}
	
	@Override
	protected void initJavascriptInterface(WebViewLayout webView) {
		super.initJavascriptInterface(webView);
		mLoginJSInterface.bindEvent(
				"login", "");
	}
	
	@Override
    protected void onDestroy() {
		// The null check and the reset mean the callback is removed only once.
		if (mSession != null) {
			mSession.removeCallback(this);
			mSession = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected boolean refreshTitleWithWeb() {
		return false;
	}
	
	@Override
	public void onUserStatusChanged(boolean isLogin, Bundle extra,
			Throwable error) {
		if (isLogin) {
			loadUrl();
		} else {
			mLoginJSInterface.logout();
		}
	}
	
	/**
	 * 拼接游戏圈的自动登录地址，已登录时带上用户的uid与token
	 */
	private String bindUrl() {
		String ptUid = mSession.getUserPtUid();
		String urlExtra = getIntent().getStringExtra(
				"intent.extra.webview.url");
		// 从native页面进入游戏圈，且有url进行跳转
		if (!TextUtils.isEmpty(urlExtra)) {
			int indexExtraMobile = urlExtra.lastIndexOf("/mobile");
			if (indexExtraMobile >= 0) {
				mWebURL = urlExtra.substring(indexExtraMobile);
			}
		}
		// 从web页面进入游戏圈
		if (mWebView != null) {
			String webViewUrl = mWebView.getUrl();
			if (!TextUtils.isEmpty(webViewUrl)) {
				int indexMobile = webViewUrl
						.lastIndexOf("/mobile");
				if (indexMobile >= 0 && webViewUrl.length() > indexMobile) {
					mWebURL = webViewUrl
							.substring(indexMobile);
				}
			}
		}
		
		String url = "";
		// 没有登陆时不进行自动登录
		if (mSession.isLogin()) {
			// ptUid must be a decimal string; Long.valueOf throws NumberFormatException on null or
			// non-numeric text.
			url = createURL(Long.valueOf(ptUid), mSession.getToken());
		} else {
			// When logged out, uid 0 and an empty token are sent.
			url = createURL(0, "");
		}
		// The regex masks everything from "access_token=" up to the next "&", so the log never
		// holds the token.
		MyLog.i("url", url.replaceAll("access_token=[^&]*", "access_token=***"));
		return url;
	}

	/**
	 * 重新加载游戏圈页面
	 */
	private void loadUrl() {
		mWebView.loadUrl(bindUrl());
	}

	/**
	 * Builds base?access_token=T&client_id=C&uid=U&method=exchange_cookie&client_ip=IP&url=PATH in
	 * this fixed order. Only the url value is percent-encoded.
	 */
	private String createURL(long ptUid, String accessToken) {

		StringBuilder sb = new StringBuilder();
		IConfigReader reader = ApplicationBase.getApplication().getConfigReader();
		String gameGroupUrl = reader.getGameGroupAutoLoginUrl();
		String authClientId = reader.getAuthClientId();

		sb.append(gameGroupUrl);
		sb.append("?");

		// token
		sb.append("access_token=");
		sb.append(accessToken);
		sb.append("&");

		// client_id
		sb.append("client_id=");
		sb.append(authClientId);
		sb.append("&");

		// uid
		sb.append("uid=");
		sb.append(ptUid);
		sb.append("&");

		// method
		sb.append("method=exchange_cookie");
		sb.append("&");

		// clientIp
		sb.append("client_ip=");
		WifiManager wifiManager = (WifiManager) ApplicationBase.getApplication()
				.getSystemService(WIFI_SERVICE);
		String ip = Formatter
				.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
		sb.append(ip);
		sb.append("&");

		// 登录后在游戏圈内跳转的页面路径
		sb.append("url=");
		String customUrlDir = getIntent().getStringExtra(
				"intent.extra.webview.url.dir");
		// The path is picked in this order: the ".dir" intent extra, then mWebURL, then "/mobile".
		// Uri.encode keeps "/" but escapes spaces and query characters, so "/mobile/a b" becomes
		// "/mobile/a%20b".
		if(!TextUtils.isEmpty(customUrlDir)){
			sb.append(Uri.encode(customUrlDir, "/"));
		}else if(!TextUtils.isEmpty(mWebURL)){
			sb.append(Uri.encode(mWebURL, "/"));
		}else{
			sb.append("/mobile");
		}
		return sb.toString();
	}

	@Override
	protected void initActionBar() {
		actionBar = (ActionBar) findViewById(R.id.actionbar);
		setTitle(getString(R.string.game_group_activity_title));
		initActionBarBackItem(getString(R.string.game_group_activity_title), BackEventType.ACTIVITY_FINISH);
	}

}
