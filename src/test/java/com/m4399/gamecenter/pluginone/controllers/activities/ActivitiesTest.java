package com.m4399.gamecenter.pluginone.controllers.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import com.m4399.gamecenter.pluginone.PluginHost;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.models.activities.ActivitiesInfoModel;
import com.m4399.libs.ActivityListType;
import com.m4399.libs.manager.router.RouterManager;
import com.m4399.libs.ui.views.webview.WebViewLayout;

import org.json.JSONObject;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {
    private static final String ALL = "app/android/v2.1.1/event-all.html";
    private static final String MINE = "app/android/v2.1.1/event-mine.html";
    private static final String SONS = "app/android/v2.1.1/event-activitySons.html";
    private static final String COMMENT = "app/android/v2.1.1/comment-add.html";
    /**
     * Event 7 has status 1 with start and end times, and event 8 has status 3 and no times. List
     * counts include the header views, so a full list counts headers + 2.
     */
    private static final String TWO = "{\"code\":100,\"result\":{\"data\":["
            + "{\"id\":7,\"title\":\"Spring\",\"url\":\"http://a/7\",\"status\":1,\"stime\":1,\"etime\":2},"
            + "{\"id\":8,\"title\":\"Summer\",\"url\":\"http://a/8\",\"status\":3}]}}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // the support library keeps one broadcast manager for the process: screens of earlier tests stay on it
        java.lang.reflect.Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // Clearing the static field makes the next getInstance build a fresh manager. Receivers
        // left by earlier tests then no longer hear this test's broadcasts.
        instance.set(null, null);
        server = PluginHost.serve(folder.getRoot());
        PluginHost.reply(folder.getRoot(), ALL, TWO);
        PluginHost.reply(folder.getRoot(), MINE, TWO);
        PluginHost.reply(folder.getRoot(), SONS, TWO);
        PluginHost.reply(folder.getRoot(), COMMENT, "{\"code\":100,\"result\":{}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.activityPullListView).findViewById(android.R.id.list);
    }

    /**
     * The pull-to-refresh container holds the real ListView under android.R.id.list. list searches
     * the whole activity, while listOf searches one fragment's view, because both tab fragments
     * use the same ids.
     */
    private static ListView listOf(View root) {
        return (ListView) ((View) root.findViewById(R.id.activityPullListView)).findViewById(android.R.id.list);
    }

    /**
     * Sends the broadcast the screens use to report that an event was collected or dropped, with
     * the favourite flag and the event id.
     */
    private static void collect(Activity activity, boolean favorite, int id) {
        Intent intent = new Intent("intent.action.activity.collect");
        intent.putExtra("intent.extra.is.favorite.bool", favorite);
        intent.putExtra("intent.extra.favorite.id", id);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    @Test
    public void myTabEditsAndRemovesFavouritesAndPutsBackOnlyTheSameOne() throws Exception {
        Bundle extras = new Bundle();
        extras.putBoolean("intent.extra.is.default.selected.my.activity.tab", true);
        ActivitiesTabActivity activity = PluginHost.open("controllers.activities.ActivitiesTabActivity", extras);
        // The all-events request shows the tabs have started loading. The mine tab is then picked
        // by its title, because its views share ids with the other tab.
        PluginHost.settle(() -> !server.getRequests(ALL).isEmpty());
        View mine = null;
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (((ActivitiesListFragment) fragment).getTitle().equals("我的活动")) {
                mine = fragment.getView();
            }
        }
        ListView mineList = listOf(mine);
        // Two rows past the headers means the mine tab shows events 7 and 8 from its reply.
        assertTrue(PluginHost.settle(() -> mineList.getAdapter() != null && mineList.getAdapter().getCount() == mineList.getHeaderViewsCount() + 2));
        Button edit = (Button) activity.findViewById(R.id.actionbar_edit_button);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        // Builds the first data row from the adapter after edit mode is switched on, to check that
        // edit mode shows that row's cancel button.
        View cell = mineList.getAdapter().getView(mineList.getHeaderViewsCount(), null, mineList);
        Button cancel = (Button) cell.findViewById(R.id.activity_cancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());

        // Cancelling removes event 7, leaving headers + 1. A collect broadcast for id 99, which
        // was never removed, leaves the count there. A collect for id 7 brings the count back to
        // headers + 2.
        cancel.performClick();
        PluginHost.settleFor(50);
        assertEquals(mineList.getHeaderViewsCount() + 1, mineList.getAdapter().getCount());
        collect(activity, true, 99);
        PluginHost.settleFor(50);
        assertEquals(mineList.getHeaderViewsCount() + 1, mineList.getAdapter().getCount());
        collect(activity, true, 7);
        PluginHost.settleFor(50);
        assertEquals(mineList.getHeaderViewsCount() + 2, mineList.getAdapter().getCount());
    }

    @Test
    public void earnMoneyListSendsItsIdAndARowOpensTheDetail() throws Exception {
        Bundle extras = new Bundle();
        extras.putSerializable("intent.extra.activity.list.type", ActivityListType.ACTIVITIES_EARN_MONEY);
        extras.putInt("intent.extra.earn.money.list.id", 12);
        ActivitiesListActivity activity = PluginHost.open("controllers.activities.ActivitiesListActivity", extras);
        // The list is full at headers + 2, and the earn list's id from the extras, 12, is sent to
        // the sons endpoint as id.
        assertTrue(PluginHost.settle(() -> list(activity).getAdapter() != null && list(activity).getAdapter().getCount() == list(activity).getHeaderViewsCount() + 2));
        assertEquals("12", server.getRequests(SONS).get(0).params.get("id"));
        assertTrue(PluginHost.texts(activity).contains("进行中"));

        ListView list = list(activity);
        // headers + 1 is the second data row, event 8, so the detail request sent to the host must
        // carry id 8.
        int row = list.getHeaderViewsCount() + 1;
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 1);
        List<RouterManager.Request> requests = RouterManager.getRequests();
        RouterManager.Request last = requests.get(requests.size() - 1);
        assertEquals(ActivitiesDetailActivity.class.getName(), last.route);
        assertEquals(8, last.extras.getInt("intent.extra.activity.id"));
    }

    @Test
    public void oldScreensShowTheirListsThroughTheHostTypes() {
        // The new-game screen, opened with no extras, asks the all-events endpoint with subtype 1.
        // The earn screen loads from the sons endpoint.
        PluginHost.open("controllers.tag.NewGameActivitiesActivity", null);
        assertTrue(PluginHost.settle(() -> !server.getRequests(ALL).isEmpty()));
        assertEquals("1", server.getRequests(ALL).get(0).params.get("subtype"));
        PluginHost.open("controllers.activities.EarnMoneyActivity", null);
        assertTrue(PluginHost.settle(() -> !server.getRequests(SONS).isEmpty()));
    }

    @Test
    public void activityModelIsEmptyOnlyWithoutAnId() throws Exception {
        // A new model counts as empty, and parsing a reply that has an id makes it non-empty.
        ActivitiesInfoModel model = new ActivitiesInfoModel();
        assertTrue(model.isEmpty());
        model.parse(new JSONObject("{\"id\":3}"));
        assertFalse(model.isEmpty());
    }

    private ActivitiesDetailActivity openDetail() {
        // User 1 is signed in before opening, so the page request carries the cookie header uid=1.
        PluginHost.login("1", "42", "Ann");
        Bundle extras = new Bundle();
        extras.putInt("intent.extra.activity.id", 7);
        extras.putString("intent.extra.activity.title", "Spring");
        extras.putString("intent.extra.activity.url", "http://example.test/a/7");
        return PluginHost.open("controllers.activities.ActivitiesDetailActivity", extras);
    }

    private static WebView web(Activity activity) {
        // The web layout is the second child of layout_parent, and its WebView carries the script
        // bridge under the name android.
        return ((WebViewLayout) ((android.view.ViewGroup) activity.findViewById(R.id.layout_parent)).getChildAt(1)).getWebView();
    }

    @Test
    public void detailLoadsThePageAndAnswersItsScriptCalls() {
        ActivitiesDetailActivity activity = openDetail();
        WebView web = web(activity);
        assertEquals("http://example.test/a/7", shadowOf(web).getLastLoadedUrl());
        assertEquals("uid=1", shadowOf(web).getLastAdditionalHttpHeaders().get("gamecenter-cookie"));
        ActivitiesJSInterface js = (ActivitiesJSInterface) shadowOf(web).getJavascriptInterface("android");
        assertEquals("7", js.getActivityId());

        assertFalse(activity.isFavorite());
        // A reply with ret true marks the event as collected once the main looper has run.
        js.onJsSubscibeActivityRet("{\"ret\":true}");
        PluginHost.settleFor(20);
        assertTrue(activity.isFavorite());

        // Sharing sends the host.share route with the event id, then runs the page's
        // set_share_config script.
        js.onJsShare();
        PluginHost.settleFor(20);
        List<RouterManager.Request> requests = RouterManager.getRequests();
        RouterManager.Request share = requests.get(requests.size() - 1);
        assertEquals("host.share", share.route);
        assertEquals("7", share.extras.getString("id"));
        assertEquals("javascript:set_share_config()", shadowOf(web).getLastLoadedUrl());

        // setFuncMap binds a page function name to an event. After it, syncing contacts calls
        // synced with "0", and a share success broadcast calls shared with 1.
        js.setFuncMap("sync_contacts", "synced");
        js.onJsSyncContacts();
        assertEquals("javascript:synced(\"0\")", shadowOf(web).getLastLoadedUrl());
        org.robolectric.shadows.ShadowTelephonyManager phone = shadowOf(
                (android.telephony.TelephonyManager) activity.getSystemService(Activity.TELEPHONY_SERVICE));
        // hasSimCard follows the telephony service's SIM state: absent gives 0 and ready gives 1.
        phone.setSimState(android.telephony.TelephonyManager.SIM_STATE_ABSENT);
        assertEquals(0, js.hasSimCard());
        phone.setSimState(android.telephony.TelephonyManager.SIM_STATE_READY);
        assertEquals(1, js.hasSimCard());

        js.setFuncMap("share_result", "shared");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("intent.action.share.success"));
        PluginHost.settleFor(20);
        assertEquals("javascript:shared(1)", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aCommentIsPostedOnlyWhenTheCommentScreenSucceeded() {
        ActivitiesDetailActivity activity = openDetail();
        Intent data = new Intent();
        data.putExtra("intent.extra.activity.id", 7);
        data.putExtra("intent.extra.comment.content", "nice");
        data.putExtra("intent.extra.comment.rating", 5);
        activity.onActivityResult(2, Activity.RESULT_CANCELED, data);
        PluginHost.settleFor(300);
        assertTrue(server.getRequests(COMMENT).isEmpty());

        // With RESULT_OK the comment is posted, and the page's addComment script is called with
        // the content first and the rating after it.
        activity.onActivityResult(2, Activity.RESULT_OK, data);
        assertTrue(PluginHost.settle(() -> shadowOf(web(activity)).getLastLoadedUrl().startsWith("javascript:addComment(\"nice\",5")));
        assertEquals("nice", server.getRequests(COMMENT).get(0).params.get("content"));
    }
}
