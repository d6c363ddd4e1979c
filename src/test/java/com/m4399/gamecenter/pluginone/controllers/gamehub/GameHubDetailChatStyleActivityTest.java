/*
 * Robolectric tests for the chat-style game hub screen, driven through PluginHost. Each test
 * writes the JSON that the feed path answers with, logs in, opens the activity for game 77 and
 * waits for the posts to render. Clicks are checked through the route and extras of the last
 * RouterManager request, so setUp clears that list and starts an ApiServer over a new temporary
 * folder, which tearDown stops. The open helper fixes the shared data: post 101 by the logged-in
 * ptUid 42, post 102 by ptUid 7 with five likes, a next-page key p2, and a game whose follow flag
 * is the joined argument.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.PluginHost;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.manager.router.RouterManager;
import com.m4399.libs.models.zone.LocalZoneFeedModel;
import com.m4399.libs.models.zone.ZoneFeedModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import stubserver.ApiServer;

import static com.m4399.gamecenter.pluginone.PluginHost.lastRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameHubDetailChatStyleActivityTest {
    /**
     * Feed path that is both given replies and searched for recorded requests, so the two uses
     * must match exactly.
     */
    private static final String FEED = "app/feed/v3.6/game.html";
    private static final String ROUTE = "com.m4399.gamecenter.pluginone.controllers.";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * A new server is started in setUp and stopped in tearDown, so each test reads only the
     * requests made to its own server.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = PluginHost.serve(folder.getRoot());
        // lastRequest reads the tail of this list, so clearing it keeps a route from an earlier
        // test from satisfying an assertion here.
        RouterManager.getRequests().clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The reply must be written before the activity opens, because opening makes the first feed
     * request. joined is spliced into the game's follow field.
     */
    private Activity open(boolean joined) throws Exception {
        PluginHost.reply(folder.getRoot(), FEED, "{\"code\":100,\"result\":{\"more\":true,\"startKey\":\"p2\",\"data\":["
                + "{\"id\":101,\"ptUid\":\"42\",\"nick\":\"Ann\",\"content\":{\"content\":\"hello\"}},"
                + "{\"id\":102,\"ptUid\":\"7\",\"nick\":\"Mei\",\"num_good\":5,\"content\":{\"content\":\"hi all\"}}],"
                + "\"game\":{\"appname\":\"Dragon\",\"id\":77,\"follow\":" + joined + ",\"num\":30,\"quanId\":\"3\",\"packag\":\"com.dragon\"}}}");
        // Logs in as ptUid 42, the author of post 101, which is why only row 0 offers a delete
        // button.
        PluginHost.login("1", "42", "Ann");
        Bundle extras = new Bundle();
        extras.putInt("intent.extra.gamehub.game.id", 77);
        Activity activity = PluginHost.open("controllers.gamehub.GameHubDetailChatStyleActivity", extras);
        // Waiting for the second post's text means both rows are laid out before callers reach
        // into them by index.
        assertTrue(PluginHost.settle(() -> PluginHost.texts(activity).contains("hi all")));
        return activity;
    }

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(android.R.id.list);
    }

    /**
     * The index counts posts only; the list's header views come first, so post n is child
     * headerCount + n among the laid-out children.
     */
    private static View row(Activity activity, int index) {
        ListView list = list(activity);
        return list.getChildAt(list.getHeaderViewsCount() + index);
    }

    @Test
    public void showsTheGameAndItsFeedAndEachRowLeadsToItsScreens() throws Exception {
        Activity activity = open(false);
        // The game id extra, 77, is sent as the feed request's id parameter.
        assertEquals("77", server.getRequests(FEED).get(0).params.get("id"));
        // Dragon and 30 come from the game's appname and num, and hello comes from post 101.
        assertTrue(PluginHost.texts(activity).containsAll(java.util.Arrays.asList("Dragon", "30", "hello")));

        // With follow false the header state view is shown, and its click routes to the opt
        // callback with the hub's quanId 3 rather than the game id 77.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mGameHubChatListViewHeaderState).getVisibility());
        activity.findViewById(R.id.mGameHubChatListViewHeaderState).performClick();
        assertEquals(ROUTE + "gamehub.GameHubOptRouterCallback", lastRequest().route);
        assertEquals("3", lastRequest().extras.getString("id"));

        // Row 1 is post 102. Its like, comment and avatar buttons each carry that post's id or its
        // author's ptUid 7.
        row(activity, 1).findViewById(R.id.mZoneCellLike).performClick();
        assertEquals("host://zone/like", lastRequest().route);
        assertEquals("102", lastRequest().extras.getString("intent.extra.addzonelike.zoneid"));

        row(activity, 1).findViewById(R.id.mZoneCellComment).performClick();
        assertEquals("host://zone/detail", lastRequest().route);
        // The comment button opens the post detail with the id as a long, plus a flag asking for
        // its comment input.
        assertEquals(102L, lastRequest().extras.getLong("intent.extra.zone.id"));
        assertTrue(lastRequest().extras.getBoolean("intent.extra.zone.comment"));

        row(activity, 1).findViewById(R.id.mZoneCellUserIcon).performClick();
        assertEquals(ROUTE + "user.UserHomePageActivity", lastRequest().route);
        assertEquals("7", lastRequest().extras.getString("intent.extra.goto.user.homepage.user.ptuid"));

        // Row 1's author 7 is not the logged-in 42, so its delete button stays gone and row 0's
        // button is used instead.
        assertEquals(View.GONE, row(activity, 1).findViewById(R.id.mZoneCellDeleteImageButton).getVisibility());
        row(activity, 0).findViewById(R.id.mZoneCellDeleteImageButton).performClick();
        // Confirms the delete dialog by clicking the first view inside the last child of the
        // dialog's content layout. The route check below shows that this click deletes post 101.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) ((ViewGroup) buttons).getChildAt(((ViewGroup) buttons).getChildCount() - 1)).getChildAt(0).performClick();
        assertEquals("host://zone/delete", lastRequest().route);
        assertEquals("101", lastRequest().extras.getString("intent.extra.deletezone.zoneid"));

        // The chat input does not take text on this screen; a click opens the add-post screen for
        // game 77.
        activity.findViewById(R.id.mGameHubChatEditText).performClick();
        assertEquals("host://zone/add", lastRequest().route);
        assertEquals("77", lastRequest().extras.getString("intent.extra.game.id"));
    }

    @Test
    public void aFailedLoadIsToldAndShowsNoJoinButton() throws Exception {
        // Code 500 instead of 100. The reply's message is what the screen is expected to toast.
        PluginHost.reply(folder.getRoot(), FEED, "{\"code\":500,\"message\":\"服务器忙\"}");
        Bundle extras = new Bundle();
        extras.putInt("intent.extra.gamehub.game.id", 77);
        Activity activity = PluginHost.open("controllers.gamehub.GameHubDetailChatStyleActivity", extras);
        assertTrue(PluginHost.settle(() -> "服务器忙".equals(ShadowToast.getTextOfLatestToast())));
        // Without loaded game data, the header state view used for joining stays gone.
        assertEquals(View.GONE, activity.findViewById(R.id.mGameHubChatListViewHeaderState).getVisibility());
    }

    @Test
    public void aLikeMarksThePostAsLikedOnceAndCountsIt() throws Exception {
        Activity activity = open(false);
        // Sends the broadcast that precedes adding a like, naming post 102 in its callback
        // message.
        Intent before = new Intent("com.m4399.gamecenter.controllers.user.action.zone.like.add.before");
        before.putExtra("com.m4399.gamecenter.controllers.user.action.zone.like.add.callback.message", "102");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(before);
        // Only lets the main looper run so the receiver handles the broadcast; the condition is
        // always true, so its result is not asserted.
        PluginHost.settle(() -> true);
        // Adapter positions include headers, so headerCount + 1 is post 102. Its num_good goes
        // from 5 to 6 and its praised value becomes 1.
        ZoneFeedModel liked = (ZoneFeedModel) list(activity).getAdapter().getItem(list(activity).getHeaderViewsCount() + 1);
        assertEquals(6, liked.getNumGood());
        assertEquals(1, liked.getPraised());
    }

    @Test
    public void aLocalPostOfTheGameKeepsItsGameThroughTheNextPageAndShowsItsFailure() throws Exception {
        // A local post by ptUid 42 for game 77, the same game as the feed, so it is expected in
        // this list.
        LocalZoneFeedModel local = new LocalZoneFeedModel(-5, "42", "Ann", "on its way", 77);
        Activity activity = open(false);
        // Handing the post to the zone send manager makes it appear in the list with its sending
        // label.
        ApplicationBase.getApplication().getZoneSendManager().send(local, 3);
        assertTrue(PluginHost.texts(activity).contains("on its way"));
        assertTrue(PluginHost.texts(activity).contains("发送中…"));

        // Page two holds one post, 103. It is loaded by calling onLastItemVisible on the fragment
        // directly instead of scrolling the list.
        PluginHost.reply(folder.getRoot(), FEED, "{\"code\":100,\"result\":{\"data\":[{\"id\":103,\"content\":{\"content\":\"page two\"}}]}}");
        ((GameHubDetailChatStyleFragment) ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("GameHubDetailChatStyleFragment")).onLastItemVisible();
        // Expected count is the headers plus the two first-page posts, the local post and post
        // 103: 2 + 1 + 1 = 4.
        assertTrue(PluginHost.settle(() -> list(activity).getAdapter().getCount() == list(activity).getHeaderViewsCount() + 4));
        // The second feed request carries the first reply's startKey, p2.
        assertEquals("p2", server.getRequests(FEED).get(1).params.get("startKey"));
        // Failing the send after the reload checks that the local post is still tracked and now
        // shows the failure label, with row 0 still being the local post.
        ApplicationBase.getApplication().getZoneSendManager().fail(local);
        assertTrue(PluginHost.texts(activity).toString(), PluginHost.texts(activity).contains("发送失败，点击重发"));
        assertEquals("on its way", ((TextView) row(activity, 0).findViewById(R.id.mZoneChildCellTopContentView)).getText().toString());
    }

    @Test
    public void playStartsTheInstalledGameOnce() throws Exception {
        // Registers com.dragon as installed, with a launcher activity for the play button to
        // start. The package matches the game's packag field.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.dragon";
        shadowOf(ApplicationBase.getApplication().getPackageManager()).installPackage(info);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.dragon");
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = "com.dragon";
        resolve.activityInfo.name = "com.dragon.Main";
        shadowOf(ApplicationBase.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, resolve);
        // Opens with follow set to true, the joined case in which the play button is expected to
        // be visible.
        Activity activity = open(true);
        View play = activity.findViewById(R.id.mGameHubChatListViewHeaderPlayButton);
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        assertEquals("com.dragon", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        // A second poll returns null, which shows that one click started exactly one activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
