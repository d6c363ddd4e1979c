/*
 * Tests the user's topic list and its deletion against stubbed list and delete replies, and holds
 * tap, a helper the photo tests also use to press a dialog button by its text. The single test
 * opens the list as its owner, opens the first topic through the router and deletes the second
 * after confirming, checking the ids each route and request carries. Row indexes skip the list's
 * header views, so every position is offset by getHeaderViewsCount.
 */
package com.m4399.gamecenter.pluginone.controllers.user;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.m4399.gamecenter.pluginone.PluginHost;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.manager.router.RouterManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserTopicActivityTest {
    /**
     * The list and delete paths sit under different versions, so each is stubbed on its own.
     */
    private static final String TOPICS = "app/forums/android/v2.3/thread-mine.html";
    private static final String DELETE = "app/forums/android/v3.0/thread-delete.html";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = PluginHost.serve(folder.getRoot());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the dialog's button that shows the text. */
    static void tap(Dialog dialog, String text) {
        // Searching from the decor view finds a button anywhere in the dialog's window.
        View found = find(dialog.getWindow().getDecorView(), text);
        if (found == null) {
            // A missing button fails the test with the text it looked for.
            throw new AssertionError("no button " + text);
        }
        found.performClick();
    }

    /**
     * Depth-first search that checks a view before its children and returns the first Button whose
     * text equals the given one, or null when none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theOwnerOpensATopicAndDeletesAnotherWithItsCircle() throws Exception {
        // tid and forums_id come as strings and quan_id as a number; the second row has no
        // dateline.
        PluginHost.reply(folder.getRoot(), TOPICS, "{\"code\":100,\"result\":{\"data\":["
                + "{\"tid\":\"11\",\"forums_id\":\"3\",\"quan_id\":9,\"subject\":\"Hello\",\"num_reply\":\"2\",\"dateline\":1400000000},"
                + "{\"tid\":\"12\",\"forums_id\":\"4\",\"quan_id\":8,\"subject\":\"World\",\"num_reply\":\"0\"}]}}");
        PluginHost.reply(folder.getRoot(), DELETE, "{\"code\":100,\"result\":{}}");
        PluginHost.login("7", "77", "Ann");
        Bundle extras = new Bundle();
        extras.putString("intent.extra.goto.user.homepage.user.ptuid", "77");
        extras.putString("intent.extra.goto.user.homepage.title.nick", "Ann");
        UserTopicActivity activity = PluginHost.open("controllers.user.UserTopicActivity", extras);
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // The adapter count includes the headers, so two topics make headers plus 2.
        assertTrue(PluginHost.settle(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 2));
        // The list request sends the opened ptUid under the ptUid param.
        assertEquals("77", server.getRequests(TOPICS).get(0).params.get("ptUid"));
        assertTrue(PluginHost.texts(activity).containsAll(List.of("Ann的话题", "Hello", "World")));

        // the pull-to-refresh list puts its loading header first: the first topic row comes after the headers
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(row), row, 0);
        RouterManager.Request open = RouterManager.getRequests().get(RouterManager.getRequests().size() - 1);
        assertEquals("com.m4399.gamecenter.pluginone.controllers.gamehub.GameHubForumTopicActivity", open.route);
        // The route extras carry the first row's forums_id, tid and quan_id as ints, although the
        // first two arrived as strings.
        assertEquals(3, open.extras.getInt("intent.extra.gamehub.forums.id"));
        assertEquals(11, open.extras.getInt("intent.extra.gamehub.topic.id"));
        assertEquals(9, open.extras.getInt("intent.extra.gamehub.id"));

        // Row plus one is the second topic, World; its delete button opens a confirm dialog.
        list.getChildAt(row + 1).findViewById(R.id.mTopicDel).performClick();
        tap(ShadowDialog.getLatestDialog(), "删除");
        // One row fewer once the delete reply has been applied.
        assertTrue(PluginHost.settle(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 1));
        ApiServer.Request delete = server.getRequests(DELETE).get(0);
        // The delete request names the second topic by its tid, forums_id and quan_id.
        assertEquals("12", delete.params.get("threadId"));
        assertEquals("4", delete.params.get("forumsId"));
        assertEquals("8", delete.params.get("quanId"));
        assertTrue(PluginHost.texts(activity).contains("Hello"));
        assertTrue(!PluginHost.texts(activity).contains("World"));
    }
}
