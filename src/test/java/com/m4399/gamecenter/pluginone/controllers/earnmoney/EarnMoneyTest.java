package com.m4399.gamecenter.pluginone.controllers.earnmoney;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.baidu.mobads.appoffers.OffersManager;
import com.m4399.gamecenter.pluginone.PluginHost;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.manager.router.RouterManager;
import com.m4399.libs.manager.user.UserCenterManager;
import com.m4399.libs.ApplicationBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.m4399.offerwall.view.IW_MainActivity;
import cn.waps.AppConnect;
import stubserver.ApiServer;

import static com.m4399.gamecenter.pluginone.PluginHost.lastRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EarnMoneyTest {
    private static final String BUTTONS = "app/android/v3.2/config-zlhq.html";
    private static final String COUNTER = "app/android/v2.1.1/counter-incment.html";
    private static final String HEBI = "app/android/v2.0/user-hebi.html";
    private static final String REMOTE = "app/android/v2.0/config-remote.html";
    private static final String CHANNELS = "app/android/v2.1.2/config-jfq.html";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = PluginHost.serve(folder.getRoot());
        System.setProperty("offerwall.base", server.getBaseUrl().replaceFirst("/$", ""));
        // Four buttons: type 1 with key wall, type 4 with key sign, type 14 with key jfq, and a
        // type 9 with no key. The video entry opens the host's video_play route.
        PluginHost.reply(folder.getRoot(), BUTTONS, "{\"code\":100,\"result\":{\"video\":{\"url\":\"http://v/1\",\"title\":\"How\"},"
                + "\"config\":[{\"title\":\"Walls\",\"type\":1,\"key\":\"wall\"},{\"title\":\"Sign\",\"type\":4,\"key\":\"sign\"},"
                + "{\"title\":\"4399 wall\",\"type\":14,\"key\":\"jfq\"},{\"title\":\"Gone\",\"type\":9}]}}");
        PluginHost.reply(folder.getRoot(), COUNTER, "{\"code\":100,\"result\":{}}");
        PluginHost.reply(folder.getRoot(), HEBI, "{\"code\":100,\"result\":{\"hebi\":120}}");
        // The remote config switches on four channel keys. The channel reply also names lmwj,
        // which is not among them.
        PluginHost.reply(folder.getRoot(), REMOTE, "{\"code\":100,\"result\":{\"jfq\":[\"baidu\",\"wanpu\",\"jfq4399\",\"qumi\"]}}");
        PluginHost.reply(folder.getRoot(), CHANNELS, "{\"code\":100,\"result\":{\"news\":{\"id\":3},\"jfq\":["
                + "{\"title\":\"Baidu\",\"key\":\"baidu\"},{\"title\":\"Wanpu\",\"key\":\"wanpu\"},{\"title\":\"4399\",\"key\":\"jfq4399\"},"
                + "{\"title\":\"Qumi\",\"key\":\"qumi\"},{\"title\":\"Off\",\"key\":\"lmwj\"}]}}");
        PluginHost.login("1", "42", "Ann");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void click(ListView list, int position) {
        // Builds the row's view from the adapter and fires the click with the position as the id.
        // On the hub, position 0 is the header.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void hubListsTheButtonsAndEachOpensItsTargetCountedOnceADay() {
        Bundle extras = new Bundle();
        // The delete-sign extra drops the type 4 button from the hub.
        extras.putBoolean("intent.extra.is.delete.sign", true);
        Activity activity = PluginHost.open("controllers.earnmoney.EarnMoneyActivity", extras);
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // the header, then Walls and the 4399 wall: type 9 is none, and the sign button is dropped
        assertTrue(PluginHost.settle(() -> list.getAdapter().getCount() == 3));
        assertTrue(PluginHost.texts(activity).contains("4399 wall"));

        // Tapping the coin counter fetches user-hebi again. A toast is shown, and the reply's 120
        // appears in the balance text.
        activity.findViewById(R.id.ll_num).performClick();
        assertTrue(PluginHost.settle(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(PluginHost.texts(activity).contains("120 盒币"));
        activity.findViewById(R.id.rl_video).performClick();
        assertEquals("video_play", lastRequest().route);

        // Position 1 is Walls. It routes to EarnMoneyListActivity and posts its key to the counter
        // endpoint, and a second click posts no further count.
        click(list, 1);
        PluginHost.settle(() -> !server.getRequests(COUNTER).isEmpty());
        assertEquals(EarnMoneyListActivity.class.getName(), RouterManager.getRequests().get(RouterManager.getRequests().size() - 1).route);
        assertEquals("wall", server.getRequests(COUNTER).get(0).params.get("key"));
        click(list, 1);
        PluginHost.settleFor(300);
        assertEquals(1, server.getRequests(COUNTER).size());

        // Position 2, the type 14 button, starts the bundled wall activity directly, without the
        // host router.
        click(list, 2);
        Intent wall = shadowOf(activity).getNextStartedActivity();
        assertEquals(IW_MainActivity.class.getName(), wall.getComponent().getClassName());

        ((UserCenterManager) ApplicationBase.getApplication().getUserCenterManager()).logout();
        assertEquals(View.GONE, activity.findViewById(R.id.rl_layout).getVisibility());
        click(list, 2);
        assertEquals(com.m4399.libs.manager.router.RouterManager.LOGIN_ROUTE, lastRequest().route);
    }

    @Test
    public void channelListOpensEachEnabledChannelsOffersAndClosesWanpu() {
        // A plain activity acts as the opener, so the started intent is taken from it and built
        // into the plug-in screen by hand. The controller is kept for the destroy at the end.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApplicationBase.getApplication().getRouterManager().getPluginRouter()
                .openPlugin(host, PluginHost.PACKAGE, "controllers.earnmoney.EarnMoneyListActivity", null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<EarnMoneyListActivity> controller = Robolectric.buildActivity(EarnMoneyListActivity.class, intent).setup();
        EarnMoneyListActivity activity = controller.get();
        assertTrue(PluginHost.settle(() -> activity.findViewById(R.id.menu) != null
                && ((ListView) activity.findViewById(R.id.menu)).getAdapter().getCount() == 5));
        PluginHost.settleFor(400);
        ListView list = (ListView) activity.findViewById(R.id.menu);
        assertTrue(PluginHost.texts(activity).contains("更多方式，敬请期待"));

        click(list, 0);
        List<String> shown = OffersManager.getShown();
        assertEquals("YOUR_APP_SID/42/YOUR_PLACE_ID", shown.get(shown.size() - 1));
        click(list, 1);
        assertEquals("YOUR_APP_ID/42", AppConnect.getShown().get(AppConnect.getShown().size() - 1));
        click(list, 2);
        assertEquals(IW_MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(list, 3);
        assertEquals("host.jifenqian", lastRequest().route);
        int requests = RouterManager.getRequests().size();
        click(list, 4);
        assertEquals(requests, RouterManager.getRequests().size());

        // Destroying the activity must leave the AppConnect instance closed.
        controller.pause().stop().destroy();
        assertTrue(AppConnect.getInstance(activity).isClosed());
    }

    @Test
    public void aDetachedChannelListIgnoresClicks() {
        // Built with no intent, so the screen starts without going through the host router.
        ActivityController<EarnMoneyListActivity> controller = Robolectric.buildActivity(EarnMoneyListActivity.class).setup();
        PluginHost.settle(() -> controller.get().getSupportFragmentManager().findFragmentByTag("EarnMoneyListFragment") != null
                && ((ListView) controller.get().findViewById(R.id.menu)).getAdapter().getCount() == 5);
        EarnMoneyListFragment fragment = (EarnMoneyListFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("EarnMoneyListFragment");
        // Once destroyed, the fragment has no activity, and a click then shows no offers, so the
        // shown count stays the same.
        controller.pause().stop().destroy();
        assertNull(fragment.getActivity());
        int shown = OffersManager.getShown().size();
        fragment.onItemClick(null, null, 0, 0);
        assertEquals(shown, OffersManager.getShown().size());
    }
}
