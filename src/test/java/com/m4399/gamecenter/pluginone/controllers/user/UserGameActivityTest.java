/*
 * Opens the games list of one user, waits until both games from the ApiServer reply are in the
 * list, and checks their rows. It then taps a row and checks that the router was asked to open
 * that game's detail with its id and name. The play count is shown as text with a suffix, and a
 * dateline of 0 is shown as not played.
 */
package com.m4399.gamecenter.pluginone.controllers.user;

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

import java.util.List;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserGameActivityTest {
    private static final String GAMES = "app/android/v2.1.0/user-game.html";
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
    public void listsTheUsersGamesAndARowOpensTheGameDetail() throws Exception {
        // The first game has dateline 0, which is expected to show the not-played text; num_play
        // arrives as a string and is shown with a suffix.
        PluginHost.reply(folder.getRoot(), GAMES, "{\"code\":100,\"result\":{\"data\":["
                + "{\"id\":31,\"appname\":\"Tetris\",\"num_play\":\"3\",\"dateline\":\"0\"},"
                + "{\"id\":32,\"appname\":\"Go\",\"num_play\":\"8\",\"dateline\":\"1400000000\"}]}}");
        Bundle extras = new Bundle();
        extras.putString("intent.extra.goto.user.homepage.user.ptuid", "42");
        extras.putString("intent.extra.goto.user.homepage.title.nick", "Ann");
        UserGameActivity activity = PluginHost.open("controllers.user.UserGameActivity", extras);
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // The adapter may still be null before the first load, so it is checked before its count.
        assertTrue(PluginHost.settle(() -> list.getAdapter() != null && list.getAdapter().getCount() == list.getHeaderViewsCount() + 2));
        assertEquals("42", server.getRequests(GAMES).get(0).params.get("uid"));
        List<String> texts = PluginHost.texts(activity);
        assertTrue(texts.toString(), texts.containsAll(List.of("Ann的游戏", "Tetris", "3人在玩", "未玩过", "Go", "8人在玩")));

        // With h header views the second game sits at child and position h + 1; for h = 0 that is
        // row 1, the second game.
        int row = list.getHeaderViewsCount() + 1;
        list.performItemClick(list.getChildAt(row), row, 1);
        // The router request last recorded is the one the click made.
        RouterManager.Request open = RouterManager.getRequests().get(RouterManager.getRequests().size() - 1);
        assertEquals("host://game/detail", open.route);
        // The tapped row is the second game, so its id 32 and name are passed on.
        assertEquals(32, open.extras.getInt("intent.extra.game.id"));
        assertEquals("Go", open.extras.getString("intent.extra.game.name"));
    }
}
