/*
 * Robolectric tests for two game-hub list screens, each opened with an empty bundle against a stub
 * server. The hot list is requested by GET with a page size of 20. It shows each hub's joined
 * count, follows join broadcasts, and opens a hub by its forum id. The mine list is requested by
 * POST with a device id, and its fragment is found by its tag.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import com.m4399.gamecenter.pluginone.PluginHost;
import com.m4399.libs.manager.router.RouterManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameHubListsTest {
    /**
     * Hot-list endpoint; the hot test checks the method and page size of the request sent to it.
     */
    private static final String HOT = "app/forums/android/v2.0.2/quan-recommendList.html";
    /**
     * Endpoint for the user's own hubs; the mine test checks that it is requested by POST with a
     * deviceId.
     */
    private static final String MINE = "app/forums/android/v2.0/quan-interest.html";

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

    @Test
    public void hotListShowsTheHubsFollowsJoinsAndOpensAHub() throws Exception {
        // Hub 5 has forum id 50 and three users, and hub 6 has no forum id and one user.
        PluginHost.reply(folder.getRoot(), HOT, "{\"code\":100,\"result\":{\"list\":["
                + "{\"id\":5,\"forumsId\":50,\"title\":\"Go\",\"numUser\":3},{\"id\":6,\"title\":\"Chess\",\"numUser\":1}]}}");
        GameHubHotListActivity activity = PluginHost.open("controllers.gamehub.GameHubHotListActivity", new Bundle());
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // The adapter count includes header views, so two hubs give the header count plus 2.
        assertTrue(PluginHost.settle(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 2));
        ApiServer.Request request = server.getRequests(HOT).get(0);
        assertEquals("GET 20", request.method + " " + request.params.get("n"));
        // Only the length of the im parameter, 32 characters, is checked.
        assertEquals(32, request.params.get("im").length());
        // The header title is shown, and hub 5's joined label is built from numUser 3.
        assertTrue(PluginHost.texts(activity).containsAll(List.of("热门游戏圈", "Go", "3人加入")));

        Intent joined = new Intent("com.m4399.gamecenter.controllers.gamehub.JOIN_GAMEHUB");
        joined.putExtra("GAMEHUB_ID", 5);
        joined.putExtra("GAMEHUB_JOINED_NUM", 4);
        // A join broadcast for hub 5 with the count 4 updates that row's count and switches its
        // label to joined.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(joined);
        PluginHost.settleFor(50);
        assertTrue(PluginHost.texts(activity).containsAll(List.of("4人加入", "已加入")));

        int row = list.getHeaderViewsCount();
        // Clicking the first hub opens the forum-style detail page with forum id 50, not hub id 5.
        list.performItemClick(list.getChildAt(row), row, 0);
        RouterManager.Request open = RouterManager.getRequests().get(RouterManager.getRequests().size() - 1);
        assertEquals(PluginHost.PACKAGE + ".controllers.gamehub.GameHubDetailForumStyleActivity", open.route);
        assertEquals(50, open.extras.getInt("intent.extra.gamehub.forums.id"));
    }

    @Test
    public void mineListPostsTheDeviceAndIsTaggedAsItself() throws Exception {
        PluginHost.reply(folder.getRoot(), MINE, "{\"code\":100,\"result\":{\"list\":[{\"id\":8,\"title\":\"Mine\"}]}}");
        GameHubMineListActivity activity = PluginHost.open("controllers.gamehub.GameHubMineListActivity", new Bundle());
        assertTrue(PluginHost.settle(() -> PluginHost.texts(activity).contains("Mine")));
        assertEquals("POST", server.getRequests(MINE).get(0).method);
        assertTrue(server.getRequests(MINE).get(0).params.containsKey("deviceId"));
        // The fragment is looked up by the tag "GameHubMineListFragment", so the activity must add
        // it under that tag.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("GameHubMineListFragment"));
    }
}
