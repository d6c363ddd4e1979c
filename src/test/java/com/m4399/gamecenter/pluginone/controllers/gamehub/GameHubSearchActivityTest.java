/*
 * Exercises the gamehub search screen against a stub API server: typed-text suggestions, paged
 * search results, joining a hub from a result row, the empty result state and the search history
 * list. Canned replies for the suggest and search paths are written before the activity opens.
 * Typing goes through the shared search edit view, and searches are started with its button. The
 * history helper reads back what the history list shows. PluginHost.settle and settleFor are used
 * to wait for the asynchronous requests and UI updates.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.m4399.gamecenter.pluginone.PluginHost;
import com.m4399.gamecenter.pluginone.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameHubSearchActivityTest {
    /**
     * Suggestion endpoint, called as the user types; the search endpoint below returns paged
     * results.
     */
    private static final String SUGGEST = "app/forums/android/v2.0/quan-smartSearch.html";
    private static final String SEARCH = "app/forums/android/v2.0/quan-search.html";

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

    /**
     * Returns the history words in display order. It reads the adapter directly, so the rows do
     * not need to be laid out.
     */
    private static List<String> history(GameHubSearchActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.searchHistoryListView);
        List<String> words = new ArrayList<>();
        // Footer rows are excluded because they are not history models. The last adapter item is
        // the clear control that the second test clicks.
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            words.add(((com.m4399.libs.models.gamehub.SearchHistoryDataModel) list.getAdapter().getItem(i)).getSearchWord());
        }
        return words;
    }

    /**
     * Setting the text is what triggers a suggestion request, or shows the history when the text
     * is empty.
     */
    private static void type(GameHubSearchActivity activity, String word) {
        ((EditText) activity.findViewById(com.m4399.libs.R.id.search_view_edit)).setText(word);
    }

    @Test
    public void typingSuggestsAndASuggestionShowsPagedResults() throws Exception {
        PluginHost.reply(folder.getRoot(), SUGGEST, "{\"code\":100,\"result\":{\"data\":[{\"id\":\"1\",\"title\":\"Go Club\"}]}}");
        PluginHost.reply(folder.getRoot(), SEARCH, "{\"code\":100,\"result\":{\"startKey\":\"p2\",\"more\":true,"
                + "\"data\":[{\"id\":4,\"title\":\"Go Club\",\"numUser\":9}]}}");
        GameHubSearchActivity activity = PluginHost.open("controllers.gamehub.GameHubSearchActivity", new Bundle());
        type(activity, "Go");
        // The suggestion list may not be in the layout until the first suggestions arrive, so null
        // is checked before reading its count.
        assertTrue(PluginHost.settle(() -> activity.findViewById(R.id.gamehubSearchAssociateList) != null
                && ((ListView) activity.findViewById(R.id.gamehubSearchAssociateList)).getAdapter().getCount() == 1));
        ListView suggestions = (ListView) activity.findViewById(R.id.gamehubSearchAssociateList);
        assertEquals("Go", server.getRequests(SUGGEST).get(0).params.get("word"));

        // Choosing a suggestion searches its title "Go Club" rather than the typed "Go", and hides
        // the suggestion fragment.
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        assertTrue(PluginHost.settle(() -> PluginHost.texts(activity).contains("9人加入")));
        assertEquals("Go Club", server.getRequests(SEARCH).get(0).params.get("word"));
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_associate).getVisibility());

        GameHubSearchResultFragment results = (GameHubSearchResultFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_searchresult);
        // Because the first page said more:true with startKey "p2", reaching the last item
        // requests a second page with that key. The same canned reply then appends one more row,
        // giving two data rows after the headers.
        results.onLastItemVisible();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        assertTrue(PluginHost.settle(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 2));
        assertEquals("p2", server.getRequests(SEARCH).get(1).params.get("startKey"));

        // A logged-in session is set up before the join tap. The next opt reply reports num 10,
        // which the row must show as its new member count.
        PluginHost.login("u", "9", "Me");
        PluginHost.reply(folder.getRoot(), "app/forums/android/v2.0/quan-opt.html", "{\"code\":100,\"result\":{\"id\":4,\"num\":10}}");
        ((android.view.ViewGroup) list.getChildAt(list.getHeaderViewsCount())).getChildAt(2).performClick();
        assertTrue(PluginHost.settle(() -> PluginHost.texts(activity).containsAll(java.util.List.of("10人加入", "已加入"))));
        assertEquals("join", server.getRequests("app/forums/android/v2.0/quan-opt.html").get(0).params.get("op"));

        PluginHost.reply(folder.getRoot(), SEARCH, "{\"code\":100,\"result\":{\"data\":[]}}");
        // Searching again with an empty data array brings up the not-found text.
        activity.findViewById(com.m4399.libs.R.id.search_view_button).performClick();
        assertTrue(PluginHost.settle(() -> PluginHost.texts(activity).contains("没有找到相关的游戏圈")));
        // the earlier rows stay behind the empty UI, and the list still lays them out
        list.requestLayout();
        assertTrue(PluginHost.texts(activity).contains("10人加入"));
    }

    @Test
    public void historyKeepsTheLastFiveWordsOnceEachAndClears() throws Exception {
        PluginHost.reply(folder.getRoot(), SEARCH, "{\"code\":100,\"result\":{\"data\":[]}}");
        GameHubSearchActivity activity = PluginHost.open("controllers.gamehub.GameHubSearchActivity", new Bundle());
        // Seven searches are run: "b" is searched twice, and each search gets 1100 ms before the
        // next one starts.
        for (String word : new String[]{"a", "b", "c", "d", "e", "f", "b"}) {
            type(activity, word);
            activity.findViewById(com.m4399.libs.R.id.search_view_button).performClick();
            PluginHost.settleFor(1100);
        }
        // Emptying the search text shows the history list instead of results.
        type(activity, "");
        PluginHost.settleFor(50);
        // Traced: a to f fill the history newest first, then the second "b" moves to the top. Only
        // five words are kept, so "a" drops out, giving b, f, e, d, c.
        assertEquals(List.of("b", "f", "e", "d", "c"), history(activity));

        ListView list = (ListView) activity.findViewById(R.id.searchHistoryListView);
        // Position 1 is "f", so tapping it must send a search whose word is "f".
        list.performItemClick(null, 1, 1);
        assertTrue(PluginHost.settle(() -> "f".equals(server.getRequests(SEARCH).get(server.getRequests(SEARCH).size() - 1).params.get("word"))));

        type(activity, "");
        PluginHost.settleFor(50);
        // The last adapter position is the clear footer. Its view is built through getView because
        // it may not be on screen, and clicking it leaves no words.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        PluginHost.settleFor(50);
        assertEquals(List.of(), history(activity));
    }
}
