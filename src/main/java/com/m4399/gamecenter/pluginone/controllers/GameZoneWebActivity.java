/*
 * Shows a web page passed in by intent and logs the user into the game-group site on the way. It
 * catches the first navigation to a my.gamecenter.example host and swaps it for an auto-login URL
 * built from the session's uid and token, the client id, the Wi-Fi IP and the target path. A flag
 * stops repeat rewrites until the logout URL loads. The activity registers as a session listener
 * in onCreate and unregisters in onDestroy, and each login reloads the current game-group page
 * through auto-login.
 */
package com.m4399.gamecenter.pluginone.controllers;

import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.m4399.gamecenter.pluginone.PluginApplication;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.IConfigReader;
import com.m4399.libs.controllers.web.BackEventType;
import com.m4399.libs.controllers.web.BaseWebViewActivity;
import com.m4399.libs.manager.user.IUserCenterSession;
import com.m4399.libs.manager.user.IUserStatusOnChangedListener;
import com.m4399.libs.ui.views.webview.OnWebViewClientListener;
import com.markupartist.android.widget.ActionBar;

import java.util.Locale;

public class GameZoneWebActivity extends BaseWebViewActivity implements IUserStatusOnChangedListener, OnWebViewClientListener {

    /**
     * Set to true once a game-group URL has been rewritten and loaded. It is cleared when the
     * logout URL loads, so later navigations on that host load normally in between.
     */
    private boolean isGameGroupLogin;

    public GameZoneWebActivity() {
        TAG = "GameZonWebActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering the listener lets onUserStatusChanged run; the matching removal happens in
        // onDestroy, before super.
        ApplicationBase.getApplication().getUserCenterManager().getSession().addCallback(this);
    }

    @Override
    protected void onDestroy() {
        ApplicationBase.getApplication().getUserCenterManager().getSession().removeCallback(this);
        super.onDestroy();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // 将webview添加到界面中
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.layout_parent);
        // Index 1 places the web view right after the first child of layout_parent. mWebView must
        // already exist once super.initView returns.
        viewGroup.addView(mWebView, 1);
        // Routes page callbacks, including shouldOverrideUrlLoading, to this activity.
        mWebView.setOnWebViewClientListener(this);
    }

    protected String getWebViewLoadingUrl() {
        return getIntent().getStringExtra("intent.extra.webview.url");
    }

    protected int getLayoutResID() {
        return R.layout.m4399_activity_webview;
    }

    protected void initActionBar() {
        setStatTitle("电脑游戏专区");
        actionBar = (ActionBar) findViewById(R.id.actionbar);
        initActionBarBackItem("游戏专区-电脑小游戏", BackEventType.ACTIVITY_FINISH);
    }

    // 页面加载完成
    @Override
    public void onWebViewPageFinished() {
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (isGameGroupHost(url) && !isGameGroupLogin) {
            url = autoLoginUrl(url);
            try {
                view.loadUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            isGameGroupLogin = true;
            return true;
        }
        if (url != null && url.contains("http://ptlogin.gamecenter.example/ptlogin/logout.do")) {
            isGameGroupLogin = false;
        }
        return false;
    }

    /**
     * Matches the exact host or any subdomain. "BBS.MY.gamecenter.example" matches;
     * "xmy.gamecenter.example" does not, because the suffix needs the leading dot.
     */
    private static boolean isGameGroupHost(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        // A fixed English locale keeps lowercasing from changing under locale-specific rules such
        // as Turkish dotless i.
        host = host.toLowerCase(Locale.ENGLISH);
        return host.equals("my.gamecenter.example") || host.endsWith(".my.gamecenter.example");
    }

    /**
     * A later "mobile" match overrides "forums". For ".../forums/mobile/list", pathTail is first
     * "forums/mobile/list" and then "mobile/list".
     */
    private String autoLoginUrl(String url) {
        // 解析参数
        String pathTail = "";
        if (url != null && url.contains("forums")) {
            pathTail = url.substring(url.lastIndexOf("forums"));
        }
        if (url != null && url.contains("mobile")) {
            pathTail = url.substring(url.lastIndexOf("mobile"));
        }

        // 获取登录信息
        IUserCenterSession session = ApplicationBase.getApplication().getUserCenterManager().getSession();
        String ptUid = session.getUserPtUid();
        String loginUrl = null;
        // When logged in, ptUid must be a numeric string, or Long.valueOf throws
        // NumberFormatException. When logged out, uid 0 and an empty token are sent.
        if (session.isLogin()) {
            loginUrl = createURL(Long.valueOf(ptUid), session.getToken(), pathTail);
        } else {
            loginUrl = createURL(0, "", pathTail);
        }
        return loginUrl;
    }

    /**
     * Produces
     * redirect?access_token=..&client_id=..&uid=..&method=exchange_cookie&client_ip=..&url=..; the
     * token and client id are appended without encoding.
     */
    private String createURL(long ptUid, String accessToken, String pathTail) {
        StringBuilder urlBuilder = new StringBuilder();
        IConfigReader configReader = ApplicationBase.getApplication().getConfigReader();
        String redirect = configReader.getGameGroupAutoLoginUrl();
        String clientId = configReader.getAuthClientId();
        urlBuilder.append(redirect);
        urlBuilder.append("?");
        urlBuilder.append("access_token=");
        urlBuilder.append(accessToken);
        urlBuilder.append("&");
        urlBuilder.append("client_id=");
        urlBuilder.append(clientId);
        urlBuilder.append("&");
        urlBuilder.append("uid=");
        urlBuilder.append(ptUid);
        urlBuilder.append("&");
        urlBuilder.append("method=exchange_cookie");
        urlBuilder.append("&");
        String ip = "";
        urlBuilder.append("client_ip=");
        // When there is no plugin context, client_ip is left empty.
        if (PluginApplication.getPluginContext() != null) {
            WifiManager wmanager = (WifiManager) PluginApplication.getPluginContext().getSystemService(Context.WIFI_SERVICE);
            ip = Formatter.formatIpAddress(wmanager.getConnectionInfo().getIpAddress());
        }
        urlBuilder.append(ip);
        urlBuilder.append("&");
        urlBuilder.append("url=");
        String url = getIntent().getStringExtra("intent.extra.webview.url.dir");
        // A non-empty "dir" extra takes priority over pathTail. Encoding keeps "/" as is, so
        // pathTail "forums/a b" becomes "/forums/a%20b".
        if (!TextUtils.isEmpty(url)) {
            urlBuilder.append(Uri.encode(url, "/"));
        } else {
            urlBuilder.append("/").append(Uri.encode(pathTail, "/"));
        }
        return urlBuilder.toString();
    }

    /**
     * Acts only on login and ignores logout. It does not change isGameGroupLogin.
     */
    public void onUserStatusChanged(boolean isLogin, Bundle extra, Throwable error) {
        if (isLogin) {
            if (mWebView != null) {
                String url = mWebView.getUrl();
                if (!TextUtils.isEmpty(url) && isGameGroupHost(url)) {
                    mWebView.loadUrl(autoLoginUrl(url));
                }
            }
        }
    }
}
