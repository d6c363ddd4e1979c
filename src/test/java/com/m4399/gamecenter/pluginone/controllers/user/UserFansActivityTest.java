/*
 * Opens the list screen of one user's fans or, when the boolean extra is set, of the users they
 * follow. It checks the title built from the nick, the rows and the request parameters. The fans
 * list loads 20 per page from an empty startKey, and a visible last item loads the next page with
 * the startKey of the reply before it. A failing reply shows its message as a toast, and an empty
 * follow list shows the empty view.
 */
package com.m4399.gamecenter.pluginone.controllers.user;

import android.os.Bundle;
import android.widget.ListView;

import com.m4399.gamecenter.pluginone.PluginHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserFansActivityTest {
    private static final String FANS = "app/android/v2.1.0/friend-fans.html";
    private static final String FOLLOW = "app/android/v2.1.0/friend-follow.html";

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
     * follow picks the list: false loads friend-fans, true loads friend-follow; the ptuid and nick
     * extras name the user whose list is shown.
     */
    private UserFansActivity open(boolean follow) {
        Bundle extras = new Bundle();
        extras.putString("intent.extra.goto.user.homepage.user.ptuid", "42");
        extras.putString("intent.extra.goto.user.homepage.title.nick", "Ann");
        extras.putBoolean("intent.extra.attention.type", follow);
        return PluginHost.open("controllers.user.UserFansActivity", extras);
    }

    private static ListView list(UserFansActivity activity) {
        return (ListView) activity.findViewById(android.R.id.list);
    }

    @Test
    public void showsTheFansOfTheUserAndLoadsTheNextPageFromItsStartKey() throws Exception {
        PluginHost.reply(folder.getRoot(), FANS, "{\"code\":100,\"result\":{\"startKey\":\"k2\",\"more\":true,"
                + "\"data\":[{\"ptUid\":\"1\",\"nick\":\"Lin\"},{\"ptUid\":\"2\",\"nick\":\"Mei\"}]}}");
        UserFansActivity activity = open(false);
        // The adapter count includes the list's header views, so header count plus 2 means both
        // rows of the reply arrived.
        assertTrue(PluginHost.settle(() -> list(activity).getAdapter().getCount() == list(activity).getHeaderViewsCount() + 2));
        List<String> texts = PluginHost.texts(activity);
        // The title is the nick from the extras followed by a fixed suffix.
        assertTrue(texts.toString(), texts.contains("Ann的粉丝"));
        assertTrue(texts.toString(), texts.contains("Lin") && texts.contains("Mei"));
        ApiServer.Request first = server.getRequests(FANS).get(0);
        assertEquals("42", first.params.get("uid"));
        // Page size is 20, and the first request carries an empty startKey.
        assertEquals("20", first.params.get("n"));
        assertEquals("", first.params.get("startKey"));

        // The fragment is looked up by its class name used as the tag.
        UserFansListFragment fragment = (UserFansListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("UserFansListFragment");
        fragment.onLastItemVisible();
        // The reply file is unchanged, so the second page adds the same two rows again: header
        // count plus 4.
        assertTrue(PluginHost.settle(() -> list(activity).getAdapter().getCount() == list(activity).getHeaderViewsCount() + 4));
        // The second request carries the startKey k2 from the first reply, since more was true.
        assertEquals("k2", server.getRequests(FANS).get(1).params.get("startKey"));

        // The reply is swapped for code 500, so the next page fails and its message appears as a
        // toast.
        PluginHost.reply(folder.getRoot(), FANS, "{\"code\":500,\"message\":\"服务器忙\"}");
        fragment.onLastItemVisible();
        assertTrue(PluginHost.settle(() -> "服务器忙".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void followTypeLoadsTheFollowListAndAnEmptyListShowsTheEmptyView() throws Exception {
        // A successful reply with an empty data array.
        PluginHost.reply(folder.getRoot(), FOLLOW, "{\"code\":100,\"result\":{\"data\":[]}}");
        UserFansActivity activity = open(true);
        assertTrue(PluginHost.settle(() -> !server.getRequests(FOLLOW).isEmpty()
                && PluginHost.texts(activity).contains("暂无数据")));
        assertTrue(PluginHost.texts(activity).contains("Ann的关注"));
        // Follow mode calls only the follow endpoint, never the fans endpoint.
        assertTrue(server.getRequests(FANS).isEmpty());
    }
}
