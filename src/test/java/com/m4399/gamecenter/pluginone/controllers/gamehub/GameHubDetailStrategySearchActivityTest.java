/*
 * Robolectric test for the strategy search screen of game 77. Typing in the SearchView queries the
 * suggestion path, clicking a suggestion searches by its title, and clicking a result opens the
 * news detail route. Both replies are written before the activity opens. setUp starts a new
 * ApiServer and clears RouterManager requests, and tearDown stops the server.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.m4399.gamecenter.pluginone.PluginHost;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.manager.router.RouterManager;
import com.m4399.libs.ui.views.SearchView;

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
public class GameHubDetailStrategySearchActivityTest {
    /**
     * Suggestion path, queried with the typed word and the game id.
     */
    private static final String SUGGEST = "app/android/v2.1.1/news-soSmart.html";
    private static final String SEARCH = "app/android/v2.1.1/news-search.html";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = PluginHost.serve(folder.getRoot());
        RouterManager.getRequests().clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void typingSuggestsAndASuggestionSearchesAndAResultOpensTheNews() throws Exception {
        PluginHost.reply(folder.getRoot(), SUGGEST, "{\"code\":100,\"result\":{\"data\":[{\"id\":\"8\",\"title\":\"dragon guide\"}]}}");
        PluginHost.reply(folder.getRoot(), SEARCH, "{\"code\":100,\"result\":{\"data\":["
                + "{\"id\":\"41\",\"title\":\"Dragon guide\",\"litpic\":\"http://img/d.png\",\"pubdate\":\"1500000000\"}]}}");
        Bundle extras = new Bundle();
        // Passed as a string here, yet the detail route below receives it as an int.
        extras.putString("intent.extra.gamehub.game.id", "77");
        Activity activity = PluginHost.open("controllers.gamehub.GameHubDetailStrategySearchActivity", extras);

        ((SearchView) activity.findViewById(R.id.mSearchView)).getInputView().setText("dragon");
        // Waiting for the lower-case suggestion title shows that the suggestion reply was
        // rendered.
        assertTrue(PluginHost.settle(() -> PluginHost.texts(activity).contains("dragon guide")));
        ApiServer.Request suggest = server.getRequests(SUGGEST).get(0);
        assertEquals("dragon", suggest.params.get("word"));
        assertEquals("77", suggest.params.get("gameId"));

        ListView suggestions = (ListView) activity.findViewById(R.id.gamehubSearchAssociateList);
        // Clicking suggestion 0 searches with its title, dragon guide, not with the typed word
        // dragon.
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        assertTrue(PluginHost.settle(() -> PluginHost.texts(activity).contains("Dragon guide")));
        assertEquals("dragon guide", server.getRequests(SEARCH).get(0).params.get("word"));

        ListView results = (ListView) activity.findViewById(android.R.id.list);
        int first = results.getHeaderViewsCount();
        // The first result row follows any header views. Its id 41 and the game id 77 both reach
        // the detail route as ints.
        results.performItemClick(results.getChildAt(first), first, 0);
        RouterManager.Request request = RouterManager.getRequests().get(RouterManager.getRequests().size() - 1);
        assertEquals("host://information/detail", request.route);
        assertEquals(41, request.extras.getInt("intent.extra.information.id"));
        assertEquals(77, request.extras.getInt("intent.extra.game.id"));
    }
}
