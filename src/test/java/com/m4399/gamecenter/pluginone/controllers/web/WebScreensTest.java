package com.m4399.gamecenter.pluginone.controllers.web;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.webkit.WebView;

import com.m4399.gamecenter.pluginone.PluginHost;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.controllers.GameZoneWebActivity;
import com.m4399.gamecenter.pluginone.controllers.Html5WebViewActivity;
import com.m4399.gamecenter.pluginone.controllers.activities.JfqVideoJsInterface;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.web.ScreenOrientation;
import com.m4399.libs.manager.router.RouterManager;
import com.m4399.libs.ui.views.webview.WebViewLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

import static com.m4399.gamecenter.pluginone.PluginHost.lastRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    private static WebView web(Activity activity) {
        // Relies on child 1 of layout_parent being the WebViewLayout; if that layout changes,
        // every test here breaks.
        return ((WebViewLayout) ((ViewGroup) activity.findViewById(R.id.layout_parent)).getChildAt(1)).getWebView();
    }

    private static Bundle page(String url, String title) {
        Bundle extras = new Bundle();
        extras.putString("intent.extra.webview.url", url);
        extras.putString("intent.extra.webview.title", title);
        return extras;
    }

    /**
     * Route and the named extra joined by a space, e.g. "host.jifenqian playBinGuVideo".
     */
    private static String lastRoute(String call) {
        RouterManager.Request last = lastRequest();
        return last.route + " " + last.extras.getString(call);
    }

    @Test
    public void webViewShowsThePageWithItsTitleAndOrientation() {
        Bundle extras = page("http://example.test/help", "Help");
        // PORTRAIT from the libs enum is expected to become the platform's
        // SCREEN_ORIENTATION_PORTRAIT.
        extras.putSerializable("intent.extra.webview.screenorientation", ScreenOrientation.PORTRAIT);
        Activity activity = PluginHost.open("controllers.WebViewActivity", extras);
        assertEquals("http://example.test/help", shadowOf(web(activity)).getLastLoadedUrl());
        assertTrue(PluginHost.texts(activity).contains("Help"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    /** Opens the screen as a web link does, with the page in the link's url parameter, and gives what it loaded. */
    private static String loadedFromLink(String screen, String url) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The plugin router leaves its intent on the application instead of starting the screen,
        // so the intent is taken back, given the link as data and built by hand.
        ApplicationBase.getApplication().getRouterManager().getPluginRouter().openPlugin(app, PluginHost.PACKAGE, screen, new Bundle());
        // Uri.encode keeps the link's own ? and = inside the url parameter.
        Intent intent = shadowOf(app).getNextStartedActivity().setData(Uri.parse("gamecenter://open?url=" + Uri.encode(url)));
        // buildActivity needs the class itself, so it is loaded from the component name the router
        // filled in.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Null when the screen loaded nothing.
        return shadowOf(web(Robolectric.buildActivity(type, intent).setup().get())).getLastLoadedUrl();
    }

    @Test
    public void aWebLinkOpensOnlyAPageOfTheOwnSites() throws Exception {
        for (String screen : new String[]{"controllers.WebViewActivity", "controllers.Html5WebViewActivity",
                "controllers.activities.ActivitiesDetailActivity"}) {
            // A URL on the site's own host loads unchanged, query included.
            assertEquals(screen, "https://m.gamecenter.example/a?b=1", loadedFromLink(screen, "https://m.gamecenter.example/a?b=1"));
            // A host that merely starts with the site's domain and goes on to another is refused,
            // so nothing loads and the result is null.
            assertNull(screen, loadedFromLink(screen, "http://gamecenter.example.other.test/a"));
        }
    }

    @Test
    public void html5FloatingBackSnapsHidesAfterAPauseAndLeavesWithTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationBase.getApplication().getRouterManager().getPluginRouter()
                .openPlugin(app, PluginHost.PACKAGE, "controllers.Html5WebViewActivity", page("http://example.test/game", "Game"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<Html5WebViewActivity> controller = Robolectric.buildActivity(Html5WebViewActivity.class, intent).setup();
        Html5WebViewActivity activity = controller.get();
        activity.onWindowFocusChanged(true);
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Activity.WINDOW_SERVICE));
        View floating = null;
        // The floating button sits in a window of its own, so it is searched for among the window
        // manager's views rather than in the activity's layout.
        for (View view : windows.getViews()) {
            if (view.findViewById(R.id.float_id) != null) {
                floating = view.findViewById(R.id.float_id);
            }
        }
        long now = SystemClock.uptimeMillis();
        // A drag from x 900 to 950 followed by a release; afterwards the button's window is
        // expected at x 0.
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 900, 300, 0));
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now + 5, MotionEvent.ACTION_MOVE, 950, 300, 0));
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 950, 300, 0));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) ((View) floating.getParent()).getLayoutParams();
        assertEquals(0, params.x);
        // Just over three seconds of idle time starts the hide animation, whose second part begins
        // 75 ms in.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3050));
        AnimationSet hide = (AnimationSet) floating.getAnimation();
        assertEquals(75, hide.getAnimations().get(1).getStartOffset());

        // Tearing the screen down must also remove the floating window, which the loop below
        // checks.
        controller.pause().stop().destroy();
        for (View view : windows.getViews()) {
            assertTrue(view.findViewById(R.id.float_id) == null);
        }
    }

    @Test
    public void gameZoneSendsTheFirstSitePageThroughTheAutoLogin() {
        // Logs in uid 42, so the auto-login URL below carries uid 42 and token-42.
        PluginHost.login("1", "42", "Ann");
        GameZoneWebActivity activity = PluginHost.open("controllers.GameZoneWebActivity", page("http://example.test/zone", null));
        WebView web = web(activity);
        // The first forum link is intercepted and reloaded through the auto-login URL, with the
        // path after /forums passed as url.
        assertTrue(activity.shouldOverrideUrlLoading(web, "http://bbs.my.gamecenter.example/forums/mobile/5"));
        String loaded = shadowOf(web).getLastLoadedUrl();
        String login = ApplicationBase.getApplication().getConfigReader().getGameGroupAutoLoginUrl();
        assertTrue(loaded, loaded.startsWith(login + "?access_token=token-42&client_id=pluginone&uid=42&method=exchange_cookie"));
        assertTrue(loaded, loaded.endsWith("&url=/mobile/5"));
        // A second link on the same screen is not intercepted: only the first one goes through the
        // auto-login.
        assertFalse(activity.shouldOverrideUrlLoading(web, "http://bbs.my.gamecenter.example/forums/mobile/6"));

        // A fresh screen shows that the url parameter is percent-encoded, so the thread path's ?,
        // = and & become %3F, %3D and %26.
        GameZoneWebActivity thread = PluginHost.open("controllers.GameZoneWebActivity", page("http://example.test/zone", null));
        assertTrue(thread.shouldOverrideUrlLoading(web(thread), "http://bbs.my.gamecenter.example/forums/mobile/forum.php?mod=viewthread&tid=5"));
        loaded = shadowOf(web(thread)).getLastLoadedUrl();
        assertTrue(loaded, loaded.endsWith("&url=/mobile/forum.php%3Fmod%3Dviewthread%26tid%3D5"));
    }

    @Test
    public void adVideoPageHearsWhetherAVideoIsReadyAndAsksToPlayIt() {
        Activity activity = PluginHost.open("controllers.activities.JfqVideoActivity", page("http://example.test/video", "宾谷视频"));
        WebView web = web(activity);
        // When the page finishes loading, the screen tells it through a javascript: URL whether an
        // ad video is ready; this setup gives 0.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://example.test/video");
        assertEquals("javascript:TopicApp.onJsHasAdVideoCallBack(0)", shadowOf(web).getLastLoadedUrl());
        // The page's calls come in through the interface registered under the name android.
        JfqVideoJsInterface js = (JfqVideoJsInterface) shadowOf(web).getJavascriptInterface("android");
        js.onJsPlayAdVideo();
        // Playing is not done in the plug-in; it goes out as a router request.
        assertEquals("host.jifenqian playBinGuVideo", lastRoute("call"));
    }
}
