/*
 * Robolectric tests for the game list activity, whose type extra picks the source: "1" loads
 * videos and "0" loads news, each from its own stub endpoint. The tests check the request
 * parameters and which endpoint is called. A video row opens the video detail activity directly,
 * and a news row goes through the router to the information detail route. Row views must reset
 * their type and video marks when they are reused.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.m4399.gamecenter.pluginone.PluginHost;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.controllers.video.GameStrategyVideoDetailActivity;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameHubGameVideoAndNewsListActivityTest {
    /**
     * Video and news endpoints; the video test also checks that the news endpoint is never called.
     */
    private static final String VIDEOS = "app/android/v2.1.1/video-list.html";
    private static final String NEWS = "app/android/v2.1.1/news-list.html";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = PluginHost.serve(folder.getRoot());
        // News rows open through RouterManager, and the tests read its last recorded request, so
        // earlier requests are cleared.
        RouterManager.getRequests().clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity open(String type) {
        Bundle extras = new Bundle();
        // Every extra is a string, including the game id "77"; the detail intent later carries it
        // as the int 77.
        extras.putString("intent.extra.gamehub.game.id", "77");
        extras.putString("intent.extra.gamehub.game.type", type);
        extras.putString("intent.extra.gamehub.strategy.key", "boss");
        extras.putString("intent.extra.gamehub.game.title", "Guides");
        return PluginHost.open("controllers.gamehub.GameHubGameVideoAndNewsListActivity", extras);
    }

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(android.R.id.list);
    }

    @Test
    public void videoTypeListsTheVideosAndARowOpensTheVideoDetail() throws Exception {
        PluginHost.reply(folder.getRoot(), VIDEOS, "{\"code\":100,\"result\":{\"data\":["
                + "{\"id\":\"5\",\"title\":\"Boss fight\",\"author\":\"Kim\",\"dateline\":\"1500000000\"}]}}");
        Activity activity = open("1");
        // The list loads asynchronously, so the test waits for the video title to be shown.
        assertTrue(PluginHost.settle(() -> PluginHost.texts(activity).contains("Boss fight")));
        ApiServer.Request request = server.getRequests(VIDEOS).get(0);
        // The game id and strategy key are sent as the gid and key parameters.
        assertEquals("77", request.params.get("gid"));
        assertEquals("boss", request.params.get("key"));
        assertTrue(server.getRequests(NEWS).isEmpty());

        ListView list = list(activity);
        // The first row after any header views is clicked. A video row starts
        // GameStrategyVideoDetailActivity directly, with the string id "5" as the int extra 5.
        list.performItemClick(list.getChildAt(list.getHeaderViewsCount()), list.getHeaderViewsCount(), 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameStrategyVideoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("intent.extra.video.id", 0));
        assertEquals(77, next.getIntExtra("intent.extra.game.id", 0));
    }

    @Test
    public void newsTypeMarksEachNewsByItsTypeAndARowOpensTheInformationDetail() throws Exception {
        PluginHost.reply(folder.getRoot(), NEWS, "{\"code\":100,\"result\":{\"data\":["
                + "{\"id\":\"1\",\"news_id\":31,\"title\":\"Review\",\"type\":\"1\"},"
                + "{\"id\":\"2\",\"news_id\":32,\"title\":\"Notice\",\"type\":\"2\"},"
                + "{\"id\":\"3\",\"news_id\":33,\"title\":\"Other\",\"type\":\"9\"}]}}");
        Activity activity = open("0");
        assertTrue(PluginHost.settle(() -> PluginHost.texts(activity).contains("Notice")));
        ListView list = list(activity);
        int first = list.getHeaderViewsCount();
        for (int row = 0; row < 3; row++) {
            View mark = list.getChildAt(first + row).findViewById(R.id.mGameHubDetailStrageNewsMark);
            // News of type "1" and "2" show the type mark, and any other type, here "9", hides it:
            // rows 0 and 1 visible, row 2 gone.
            assertEquals("row " + row, row < 2 ? View.VISIBLE : View.GONE, mark.getVisibility());
        }

        // A news row goes through the router. It passes news_id 31, not the row id "1", together
        // with the title.
        list.performItemClick(list.getChildAt(first), first, 0);
        RouterManager.Request request = RouterManager.getRequests().get(RouterManager.getRequests().size() - 1);
        assertEquals("host://information/detail", request.route);
        assertEquals(31, request.extras.getInt("intent.extra.information.id"));
        assertEquals("Review", request.extras.getString("intent.extra.information.title"));
    }

    @Test
    public void aRecycledNewsRowDropsTheVideoMarkOfTheVideoItShowedBefore() throws Exception {
        PluginHost.reply(folder.getRoot(), NEWS, "{\"code\":100,\"result\":{\"data\":["
                + "{\"id\":\"1\",\"news_id\":31,\"title\":\"Clip\",\"is_video\":1},"
                + "{\"id\":\"2\",\"news_id\":32,\"title\":\"Text\",\"type\":\"0\"}]}}");
        Activity activity = open("0");
        assertTrue(PluginHost.settle(() -> PluginHost.texts(activity).contains("Text")));
        ListView list = list(activity);
        // The first row has is_video 1, so its video mark is shown.
        View videoRow = list.getChildAt(list.getHeaderViewsCount());
        assertEquals(View.VISIBLE, videoRow.findViewById(R.id.mGameHubDetailStrageVideoMark).getVisibility());
        // Binding the second news item into the first row's view must hide the mark again, which
        // fails if the adapter only ever sets it to visible.
        View recycled = list.getAdapter().getView(list.getHeaderViewsCount() + 1, videoRow, list);
        assertEquals(View.GONE, recycled.findViewById(R.id.mGameHubDetailStrageVideoMark).getVisibility());
    }
}
