/*
 * Opens the game-group web screen with a relative page path and checks the URLs its WebView loads.
 * With nobody logged in it loads a cookie-exchange sign-in URL carrying an empty token and uid 0.
 * The same activity then reloads that URL with the new user's token and uid after a login. Logging
 * out afterwards must leave no cookie for the server host.
 */
package com.m4399.gamecenter.pluginone.controllers.square;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.CookieManager;

import com.m4399.gamecenter.pluginone.PluginHost;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.manager.user.UserCenterManager;
import com.m4399.libs.ui.views.webview.WebViewLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameGroupActivityTest {

    /**
     * The WebView is read from the second child of layout_parent, so this depends on that layout
     * order; the Robolectric shadow reports the last URL the WebView was asked to load.
     */
    private static String lastUrl(GameGroupActivity activity) {
        ViewGroup parent = (ViewGroup) activity.findViewById(R.id.layout_parent);
        return shadowOf(((WebViewLayout) parent.getChildAt(1)).getWebView()).getLastLoadedUrl();
    }

    @Test
    public void loadsTheSignInUrlOfTheSessionReloadsItOnLoginAndSignsThePageOutOnLogout() {
        Bundle extras = new Bundle();
        extras.putString("intent.extra.webview.url.dir", "/mobile/group/9");
        GameGroupActivity activity = PluginHost.open("controllers.square.GameGroupActivity", extras);
        String url = lastUrl(activity);
        // Logged out, access_token is empty and uid is 0, and the page path from the extra is the
        // last parameter, url.
        assertTrue(url, url.startsWith("http://127.0.0.1:8399/gamegroup/login?access_token=&"));
        assertTrue(url, url.contains("&uid=0&method=exchange_cookie&") && url.endsWith("&url=/mobile/group/9"));

        PluginHost.login("1", "4242", "Ann");
        // The activity is not reopened: the login alone makes the open screen load the sign-in URL
        // again, now with token-4242 and uid 4242.
        url = lastUrl(activity);
        assertTrue(url, url.contains("access_token=token-4242&") && url.contains("&uid=4242&"));

        // A cookie is set right before logout, so a null read afterwards shows that logout cleared
        // the host's cookies.
        CookieManager.getInstance().setCookie("http://127.0.0.1:8399/", "sid=1");
        ((UserCenterManager) ApplicationBase.getApplication().getUserCenterManager()).logout();
        assertNull(CookieManager.getInstance().getCookie("http://127.0.0.1:8399/"));
    }
}
