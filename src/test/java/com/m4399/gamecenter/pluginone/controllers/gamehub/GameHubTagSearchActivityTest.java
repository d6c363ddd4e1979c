/*
 * Opens the tag search screen with a tag name and tag key, then checks that the topics from the
 * tag endpoint are listed and that tapping one routes to the topic page with that topic's ids. The
 * RouterManager keeps recorded route requests in a static list, which is emptied in setUp so the
 * last entry belongs to this test.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.app.Activity;
import android.os.Bundle;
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

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameHubTagSearchActivityTest {
    /**
     * Tag topic endpoint; its reply nests topics under threadList.normal.
     */
    private static final String TAG_TOPICS = "app/forums/android/v3.0/forum-searchByTag.html";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = PluginHost.serve(folder.getRoot());
        // The recorded requests live in a static list, so without clearing it, requests routed by
        // earlier tests would still be present.
        RouterManager.getRequests().clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheTopicsOfTheTagAndATopicOpensTheTopicPage() throws Exception {
        PluginHost.reply(folder.getRoot(), TAG_TOPICS, "{\"code\":100,\"result\":{\"threadList\":{\"normal\":["
                + "{\"tid\":501,\"forumId\":12,\"quanId\":3,\"subject\":\"Best builds\"}]}}}");
        Bundle extras = new Bundle();
        extras.putString("intent.extra.game.hub.tag.name", "Builds");
        extras.putString("intent.extra.game.hub.tag.keys", "66");
        Activity activity = PluginHost.open("controllers.gamehub.GameHubTagSearchActivity", extras);
        // The tag name "Builds" is shown on screen, and the tag key "66" is sent as tagId.
        assertTrue(PluginHost.settle(() -> PluginHost.texts(activity).contains("Best builds")));
        assertTrue(PluginHost.texts(activity).contains("Builds"));
        assertEquals("66", server.getRequests(TAG_TOPICS).get(0).params.get("tagId"));

        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // List positions start after the header rows, so the first topic is at the header count.
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(first), first, 0);
        RouterManager.Request request = RouterManager.getRequests().get(RouterManager.getRequests().size() - 1);
        assertEquals("com.m4399.gamecenter.pluginone.controllers.gamehub.GameHubForumTopicActivity", request.route);
        // The topic's tid, forumId and quanId (501, 12, 3) reach the topic page as int extras
        // under the topic, forums and gamehub id keys.
        assertEquals(501, request.extras.getInt("intent.extra.gamehub.topic.id"));
        assertEquals(12, request.extras.getInt("intent.extra.gamehub.forums.id"));
        assertEquals(3, request.extras.getInt("intent.extra.gamehub.id"));
    }
}
