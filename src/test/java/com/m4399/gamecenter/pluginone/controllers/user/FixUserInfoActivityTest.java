/*
 * Drives the user-info edit screen, whose mode comes from an int extra: 1 edits the nick, 2 the
 * mood, 3 picks an address from province and city lists. ApiServer answers the modify endpoint
 * with success, and a user is logged in before each test. A normal save must post to that
 * endpoint, update the session user, finish the screen and send one local broadcast, which the
 * receiver registered in setUp collects into fixes. In entity-exchange mode the address picker
 * goes on to a district and only broadcasts the address, without posting.
 */
package com.m4399.gamecenter.pluginone.controllers.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.PluginHost;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.models.auth.UserDataModel;
import com.markupartist.android.widget.ActionBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FixUserInfoActivityTest {
    /**
     * Package-visible because UserHomePageActivityTest reuses this endpoint for the cover upload.
     */
    static final String MODIFY = "app/android/v2.1.1/user-modify.html";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ApiServer server;
    /**
     * JUnit builds a new test instance per test, so each test starts with an empty list that only
     * its own broadcasts fill.
     */
    private final List<Intent> fixes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Each test gets its own ApiServer rooted in the temporary folder, and tearDown stops it.
        server = PluginHost.serve(folder.getRoot());
        // The reply is written before any screen opens, so the first save already finds it; its
        // message is what the nick test expects in the toast.
        PluginHost.reply(folder.getRoot(), MODIFY, "{\"code\":100,\"message\":\"资料已修改\",\"result\":{}}");
        PluginHost.login("7", "77", "Ann");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                fixes.add(intent);
            }
        }, new IntentFilter("intent.action.activity.userinfo.fix"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * type chooses the screen mode; key and value add one extra, which the plain address test
     * fills with an unused key.
     */
    private static FixUserInfoActivity open(int type, String key, String value) {
        Bundle extras = new Bundle();
        extras.putInt("intent.extra.goto.fix.userinfo.title", type);
        extras.putString(key, value);
        return PluginHost.open("controllers.user.FixUserInfoActivity", extras);
    }

    private static UserDataModel user() {
        return (UserDataModel) ApplicationBase.getApplication().getUserCenterManager().getSession().getUser();
    }

    /** Runs what the screen posted for later (the next address level comes 200 ms after a tap). */
    static void later() {
        // Idling 300 ms gives a 100 ms margin past the 200 ms delay named above.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    /** The list row that shows the text. */
    static View row(android.app.Activity activity, String text) {
        PluginHost.texts(activity);
        List<View> found = new ArrayList<>();
        // findViewsWithText matches substrings without regard to case, so the loop below keeps
        // only exact matches; found is an ArrayList, so the cast the API needs succeeds.
        activity.getWindow().getDecorView().findViewsWithText((ArrayList<View>) (List<?>) found, text,
                View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(text)) {
                // The row is taken to be the direct parent of the matching text view.
                return (View) view.getParent();
            }
        }
        // The failure lists every text on screen, to show what the list held instead.
        throw new AssertionError("no row " + text + " in " + PluginHost.texts(activity));
    }

    @Test
    public void savesTheNickIntoTheSessionAndTellsTheProfile() {
        FixUserInfoActivity activity = open(1, "intent.extra.homepage.userinfo.fix.newnick", "Ann");
        EditText nick = (EditText) activity.findViewById(R.id.mFixUserNick);
        assertEquals("Ann", nick.getText().toString());
        // The leading space and trailing newline are typed on purpose: the request and the session
        // both expect the trimmed nick.
        nick.setText(" Bob\n");
        ((ActionBar) activity.findViewById(R.id.actionbar)).getActionView(0).performClick();
        assertTrue(PluginHost.settle(activity::isFinishing));
        // The nick goes to the server in the nick parameter.
        assertEquals("Bob", server.getRequests(MODIFY).get(0).params.get("nick"));
        assertEquals("Bob", user().getNick());
        assertEquals(1, fixes.size());
        // The toast shows the message field of the server reply.
        assertEquals("资料已修改", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savesTheMood() {
        // The mood starts empty, and its request parameter is feel rather than mood.
        FixUserInfoActivity activity = open(2, "intent.extra.homepage.userinfo.fix.newmood", "");
        ((EditText) activity.findViewById(R.id.mFixUserMoodEditText)).setText("开心");
        ((ActionBar) activity.findViewById(R.id.actionbar)).getActionView(0).performClick();
        assertTrue(PluginHost.settle(activity::isFinishing));
        assertEquals("开心", server.getRequests(MODIFY).get(0).params.get("feel"));
        assertEquals("开心", user().getMood());
        assertEquals(1, fixes.size());
    }

    @Test
    public void picksProvinceThenCityAndBackFromTheCitiesListsTheProvincesAgain() {
        // Mode 3 with the key x, which the screen does not read, is the plain address mode that
        // saves the result.
        FixUserInfoActivity activity = open(3, "x", "");
        row(activity, "广东省").performClick();
        later();
        assertTrue(PluginHost.texts(activity).contains("深圳市"));
        // Back from the city level returns to the province list and must not close the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(PluginHost.texts(activity).containsAll(List.of("北京市", "广东省", "福建省")));

        row(activity, "福建省").performClick();
        later();
        // In the plain mode a city ends the pick, so no district level follows.
        row(activity, "厦门市").performClick();
        assertTrue(PluginHost.settle(activity::isFinishing));
        // The city parameter joins province and city with one space.
        assertEquals("福建省 厦门市", server.getRequests(MODIFY).get(0).params.get("city"));
        assertEquals("福建省 厦门市", user().getCity());
        assertEquals(1, fixes.size());
    }

    @Test
    public void theEntityExchangeModeGoesOnToTheDistrictAndOnlyAnnouncesTheAddress() {
        // The entity_exchange extra switches the address pick to three levels.
        FixUserInfoActivity activity = open(3, "intent.extra.userinfo.fix.address.from", "entity_exchange");
        row(activity, "浙江省").performClick();
        later();
        row(activity, "杭州市").performClick();
        later();
        row(activity, "西湖区").performClick();
        later();
        // Here the screen closes right after the district tap plus the delay, without a server
        // round trip to wait for.
        assertTrue(activity.isFinishing());
        assertEquals("浙江省 杭州市 西湖区", fixes.get(0).getStringExtra("intent.extra.entity.exchange.address"));
        // This mode only broadcasts the address in the entity-exchange extra and never calls the
        // modify endpoint.
        assertTrue(server.getRequests(MODIFY).isEmpty());
    }
}
