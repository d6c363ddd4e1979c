/*
 * Drives the visitor list screen against a stub API server that serves files from a temporary
 * folder. Each test writes a canned reply for the visitors path, opens the screen for a user id
 * and nick, and checks four things: the first request's parameters, the names shown, a second page
 * fetched with the reply's startKey, and the route a row click records. setUp and tearDown give
 * every test its own server and stop it afterwards.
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
public class UserVisitorListActivityTest {
    /**
     * API path the screen requests; reply() and getRequests() are both keyed on it.
     */
    private static final String VISITORS = "app/android/v2.1.1/friend-visitor.html";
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
    public void oneListLoadsTheVisitorsByPageAndARowOpensThatVisitorsHomePage() throws Exception {
        // Two visitors with more=true and startKey v2, so the list has a next page; the second
        // visitor has no dateline.
        PluginHost.reply(folder.getRoot(), VISITORS, "{\"code\":100,\"result\":{\"startKey\":\"v2\",\"more\":true,"
                + "\"data\":[{\"ptUid\":\"5\",\"nick\":\"Lin\",\"dateline\":\"1400000000\"},{\"ptUid\":\"6\",\"nick\":\"Mei\"}]}}");
        Bundle extras = new Bundle();
        extras.putString("intent.extra.goto.user.homepage.user.ptuid", "42");
        extras.putString("intent.extra.user.visitor.nick", "Ann");
        UserVisitorListActivity activity = PluginHost.open("controllers.user.UserVisitorListActivity", extras);
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // The adapter counts header views too, so one page of two visitors means headers plus 2.
        assertTrue(PluginHost.settle(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 2));
        PluginHost.settleFor(300);
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertEquals(1, server.getRequests(VISITORS).size());
        ApiServer.Request first = server.getRequests(VISITORS).get(0);
        assertEquals("42", first.params.get("uid"));
        assertEquals("20", first.params.get("n"));
        List<String> texts = PluginHost.texts(activity);
        assertTrue(texts.toString(), texts.containsAll(List.of("Ann的访客", "Lin", "Mei")));

        ((UserVisitorListFragment) activity.getSupportFragmentManager().getFragments().get(0)).onLastItemVisible();
        // The same reply is served again, so the second page adds two more rows, giving headers
        // plus 4.
        assertTrue(PluginHost.settle(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 4));
        assertEquals("v2", server.getRequests(VISITORS).get(1).params.get("startKey"));

        // Skipping the header views makes this the second visitor of the first page, ptUid 6,
        // which the route's extra is then checked against.
        int row = list.getHeaderViewsCount() + 1;
        list.performItemClick(list.getChildAt(row), row, 1);
        // The newest router request is the one the click made.
        RouterManager.Request open = RouterManager.getRequests().get(RouterManager.getRequests().size() - 1);
        assertEquals("com.m4399.gamecenter.pluginone.controllers.user.UserHomePageActivity", open.route);
        assertEquals("6", open.extras.getString("intent.extra.goto.user.homepage.user.ptuid"));
    }
}
