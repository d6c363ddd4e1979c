/*
 * Robolectric tests for the friend picker used for mentions, run against a stub server. The server
 * returns four friends, one starred and one with a remark. setUp writes that reply and logs a user
 * in before each test, and each test opens the activity with a list of friends already picked. The
 * tests check how the adapter splits friends into titled sections, the limit of ten picks, the
 * list returned in the result intent, and that a reload or a remark change does not duplicate or
 * reorder groups. The group helper reads section membership straight from the adapter rather than
 * from the views.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import com.m4399.gamecenter.pluginone.PluginHost;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.adapter.GameHubFriendsListAdapter;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.models.IFriendListDataModel;
import com.m4399.libs.models.user.UserFriendModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameHubFriendsListActivityTest {
    /**
     * The friend-list endpoint; the tests count its requests to detect a reload.
     */
    private static final String FRIENDS = "app/forums/android/v2.0/follow-friendList.html";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = PluginHost.serve(folder.getRoot());
        // Four friends: Bob is starred, 张三 and 9lives have no remark, and amy has the remark
        // "Zed". That gives five rows: Bob in the star section and again under B, 张三 and amy under
        // Z, and 9lives under "#".
        PluginHost.reply(folder.getRoot(), FRIENDS, "{\"code\":100,\"result\":{\"list\":["
                + "{\"ptUid\":\"1\",\"nick\":\"Bob\",\"isStar\":true},{\"ptUid\":\"2\",\"nick\":\"张三\"},"
                + "{\"ptUid\":\"3\",\"nick\":\"9lives\"},{\"ptUid\":\"4\",\"nick\":\"amy\",\"remark\":\"Zed\"}]}}");
        // Logging in here lets the activity request the friend list when it opens.
        PluginHost.login("u", "9", "Me");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static UserFriendModel friend(String ptUid) throws Exception {
        UserFriendModel model = new UserFriendModel();
        // The friend is built through parse, the same path as server data, and its nick is "n"
        // followed by the id.
        model.parse(new JSONObject().put("ptUid", ptUid).put("nick", "n" + ptUid));
        return model;
    }

    private static GameHubFriendsListActivity open(ArrayList<IFriendListDataModel> picked) {
        Bundle extras = new Bundle();
        // Pre-picked friends go in under the same extra key that the activity uses for its result.
        extras.putSerializable("intent.extra.gamehub.at.friends.data", picked);
        return PluginHost.open("controllers.gamehub.GameHubFriendsListActivity", extras);
    }

    private static StickyListHeadersListView list(Activity activity) {
        return (StickyListHeadersListView) activity.findViewById(R.id.friendListView);
    }

    /**
     * Walks every adapter position and keeps the nicks whose section title matches. It reports the
     * nick, so amy is listed as "amy" even though her remark "Zed" puts her under Z.
     */
    private static List<String> group(Activity activity, String title) {
        GameHubFriendsListAdapter adapter = (GameHubFriendsListAdapter) list(activity).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (title.equals(adapter.getSections()[adapter.getSectionForPosition(i)])) {
                names.add(((IFriendListDataModel) adapter.getItem(i)).getNick());
            }
        }
        return names;
    }

    @Test
    public void groupsTheFriendsAndReturnsThePickedOnes() throws Exception {
        GameHubFriendsListActivity activity = open(new ArrayList<>());
        assertTrue(PluginHost.settle(() -> list(activity).getAdapter().getCount() == 5));
        // The list is requested with n=2000 in a single call.
        assertEquals("2000", server.getRequests(FRIENDS).get(0).params.get("n"));
        GameHubFriendsListAdapter adapter = (GameHubFriendsListAdapter) list(activity).getAdapter();
        assertEquals(Arrays.asList("星标好友", "B", "Z", "#"), Arrays.asList(adapter.getSections()));
        assertEquals(List.of("张三", "amy"), group(activity, "Z"));

        ListView rows = list(activity).getWrappedList();
        // Position 2 is 张三, after Bob in the star section and under B, so picking it shows the
        // count "1/10".
        rows.performItemClick(null, 2, 2);
        assertTrue(PluginHost.texts(activity).contains("1/10"));
        ((com.markupartist.android.widget.ActionBar) activity.findViewById(R.id.actionbar)).getActionView(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<?> picked = (List<?>) shadowOf(activity).getResultIntent().getSerializableExtra("intent.extra.gamehub.at.friends.data");
        assertEquals("2", ((IFriendListDataModel) picked.get(0)).getPtUid());
    }

    @Test
    public void tenPickedFriendsAreTheLimit() throws Exception {
        ArrayList<IFriendListDataModel> picked = new ArrayList<>();
        // Ten friends with ids 10 to 19 are picked in advance, and none of them are in the
        // server's list.
        for (int i = 10; i < 20; i++) {
            picked.add(friend(String.valueOf(i)));
        }
        GameHubFriendsListActivity activity = open(picked);
        assertTrue(PluginHost.settle(() -> list(activity).getAdapter().getCount() == 5));
        // Picking Bob at position 1 when ten are already picked only shows the limit toast, and
        // the count stays at 10/10.
        list(activity).getWrappedList().performItemClick(null, 1, 1);
        assertEquals("最多只能@10位好友", ShadowToast.getTextOfLatestToast());
        assertTrue(PluginHost.texts(activity).contains("10/10"));
    }

    @Test
    public void aReloadKeepsOneStarGroupAndRegroupingKeepsTheRecentOrder() throws Exception {
        ArrayList<IFriendListDataModel> recent = new ArrayList<>();
        recent.add(friend("3"));
        recent.add(friend("2"));
        // Ids 3 then 2 are saved as recent friends before the activity opens. The list then has
        // seven rows, the five above plus a recent section showing 张三 before 9lives.
        ApplicationBase.getApplication().getUserOftenUseFriendManager().saveFriendJson(recent);
        GameHubFriendsListActivity activity = open(new ArrayList<>());
        assertTrue(PluginHost.settle(() -> list(activity).getAdapter().getCount() == 7));
        assertEquals(List.of("张三", "9lives"), group(activity, "最近联系"));

        Intent remark = new Intent("intent.action.change.remark");
        remark.putExtra("intent.extra.friend.id", "3");
        remark.putExtra("intent.extra.homepage.userinfo.fix.newremark", "Nine");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(remark);
        // No condition marks the end of broadcast handling, so the test waits a fixed time.
        PluginHost.settleFor(50);
        assertEquals(List.of("张三", "9lives"), group(activity, "最近联系"));
        // After the remark change for friend 3, the recent section keeps its order and the saved
        // recent list still starts with id 3.
        assertEquals("3", ApplicationBase.getApplication().getUserOftenUseFriendManager().getFriendList().get(0).getPtUid());

        // A second login makes the activity request the list again, the second request to the
        // endpoint.
        PluginHost.login("u", "9", "Me");
        assertTrue(PluginHost.settle(() -> server.getRequests(FRIENDS).size() == 2));
        // The second answer is applied asynchronously, and the fixed wait lets the regrouping
        // finish before counting.
        PluginHost.settleFor(300);
        // After the reload there is still one star section holding only Bob, and still seven rows.
        assertEquals(List.of("Bob"), group(activity, "星标好友"));
        assertEquals(7, list(activity).getAdapter().getCount());
    }
}
