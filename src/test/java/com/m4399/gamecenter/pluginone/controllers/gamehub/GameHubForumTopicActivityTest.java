/*
 * Robolectric tests that open the forum-topic activity against a stub API server and check what
 * its embedded WebView loads and what its JavaScript bridge does. Each test gets a fresh server
 * rooted in a temporary folder and clears the recorded router requests. Each test then opens the
 * activity through PluginHost with fixed hub and forum ids. The bridge is the object the activity
 * registered on the WebView. Results are checked three ways: the "javascript:" URLs loaded back
 * into the page, the RouterManager requests read with lastRequest, and the requests the stub
 * server records. Asynchronous work is waited on with PluginHost.settle and a condition.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.PluginHost;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.manager.router.RouterManager;
import com.m4399.libs.ui.widget.UserWriteWidget;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;

import static com.m4399.gamecenter.pluginone.PluginHost.lastRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameHubForumTopicActivityTest {
    /**
     * Prefix of the expected route names; a test appends a package-relative class name such as
     * "gamehub.GameHubFriendsListActivity" to it.
     */
    private static final String ROUTE = "com.m4399.gamecenter.pluginone.controllers.";

    /**
     * Each test gets its own root folder, so stub replies written by one test are not served in
     * another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // The server serves from the same root that PluginHost.reply writes canned answers into,
        // so a reply must be written before the request that should receive it.
        server = PluginHost.serve(folder.getRoot());
        // Clears the requests that RouterManager recorded in earlier tests, so route assertions
        // only see calls made here.
        RouterManager.getRequests().clear();
    }

    @After
    public void tearDown() {
        // Stopping the server after each test lets the next setUp start a new one.
        server.stop();
    }

    /**
     * The hub id 3 and forum id 12 are fixed; the first test expects them back in the page URL as
     * quanId=3 and forumsId=12.
     */
    private GameHubForumTopicActivity open(int topicId) {
        Bundle extras = new Bundle();
        extras.putInt("intent.extra.gamehub.id", 3);
        extras.putInt("intent.extra.gamehub.topic.id", topicId);
        extras.putInt("intent.extra.gamehub.forums.id", 12);
        return PluginHost.open("controllers.gamehub.GameHubForumTopicActivity", extras);
    }

    private static WebView web(Activity activity) {
        // Goes through the topic fragment's mWebView wrapper to reach the real WebView; the cast
        // lets the helpers accept any Activity returned by open.
        return ((GameHubForumTopicActivity) activity).getTopicFragment().mWebView.getWebView();
    }

    private static GameHubForumTopicJSInterface bridge(Activity activity) {
        // Reads back, through Robolectric's shadow, the object the activity registered on the
        // WebView under the name "android".
        return (GameHubForumTopicJSInterface) shadowOf(web(activity)).getJavascriptInterface("android");
    }

    private static String lastUrl(Activity activity) {
        // Page loads and "javascript:" callbacks both go through the WebView, so this holds only
        // the most recent of them.
        return shadowOf(web(activity)).getLastLoadedUrl();
    }

    @Test
    public void loadsTheThreadPageAndKeepsTheOnlyOwnerAndOrderSwitchesOfEachTopic() {
        GameHubForumTopicActivity activity = open(501);
        String url = lastUrl(activity);
        // On a first open the page loads with 20 items per page, page 1 and the topic id, and the
        // only-owner flag and order are both empty.
        assertTrue(url, url.startsWith(server.getBaseUrl() + "app/forums/android/v2.4/thread-detail.html?n=20&p=1&threadId=501&"));
        assertTrue(url, url.contains("&onlyHost=0&ord=&isShowGameHubEntry=1&forumsId=12&quanId=3&https=1"));
        assertTrue(url, url.contains("&view=1&pid=&scookie="));
        CheckBox onlyOwner = (CheckBox) activity.findViewById(R.id.actionbar_only_button);
        // The only-owner switch stays disabled until the page reports its list state through the
        // bridge.
        assertFalse(onlyOwner.isEnabled());

        GameHubForumTopicJSInterface bridge = bridge(activity);
        // bind maps the page event "listUpdate" to the page function "onList"; later callbacks for
        // that event load "javascript:onList(...)".
        bridge.bind("listUpdate", "onList");
        bridge.setListCache(3);
        // The page reports its list state, which enables the switch. The reported state has the
        // host filter, descending order and pagecount given as the string "4".
        bridge.trigger("listUpdate", "{\"type\":1,\"filter\":\"host\",\"order\":\"desc\",\"pagecount\":\"4\"}");
        assertTrue(onlyOwner.isEnabled());
        // Checking the switch calls back onList with the stored filter and order, and pagecount
        // now comes back as the number 4 rather than the string "4".
        onlyOwner.setChecked(true);
        assertTrue(lastUrl(activity), lastUrl(activity).startsWith("javascript:onList({"));
        assertTrue(lastUrl(activity), lastUrl(activity).contains("\"filter\":\"host\",\"order\":\"desc\",\"pagecount\":4"));

        // A second open of topic 501 starts with onlyHost=1 and ord=desc, the state left above.
        // Topic 502 still gets the defaults, so the switches are kept per topic id.
        assertTrue(lastUrl(open(501)).contains("&onlyHost=1&ord=desc&"));
        assertTrue(lastUrl(open(502)).contains("&onlyHost=0&ord=&"));
    }

    @Test
    public void aSitePageIsOpenedThroughTheAutoLoginInsteadOfDirectly() {
        GameHubForumTopicActivity activity = open(501);
        // Returning true tells the WebView not to load the link itself. Instead the activity loads
        // an exchange_cookie URL whose url parameter is the path after "/forums" with its query
        // percent-encoded: "/mobile/forum.php?tid=5&p=2" becomes
        // "/mobile/forum.php%3Ftid%3D5%26p%3D2".
        assertTrue(activity.shouldOverrideUrlLoading(web(activity), "http://bbs.my.gamecenter.example/forums/mobile/forum.php?tid=5&p=2"));
        assertTrue(lastUrl(activity), lastUrl(activity).contains("method=exchange_cookie&")
                && lastUrl(activity).endsWith("&url=/mobile/forum.php%3Ftid%3D5%26p%3D2"));
    }

    @Test
    public void thePagesAjaxGoesToTheServerAndItsAnswerBackToThePage() throws Exception {
        // The canned answer is written before the activity opens, so the first request to this
        // path already receives it.
        PluginHost.reply(folder.getRoot(), "app/forums/android/v2.4/thread-vote.html", "{\"code\":100,\"result\":{\"votes\":8}}");
        Activity activity = open(501);
        // The arguments are the path, the method, the parameters as JSON, a JSON array (empty
        // here), the success callback and the failure callback.
        bridge(activity).ajax("app/forums/android/v2.4/thread-vote.html", "post", "{\"tid\":\"501\"}", "[]", "onVoted", "onFailed");
        // The server answer arrives asynchronously; the test waits until the success callback has
        // been loaded with the result object.
        assertTrue(PluginHost.settle(() -> lastUrl(activity).startsWith("javascript:onVoted(")));
        assertTrue(lastUrl(activity), lastUrl(activity).contains("\"votes\":8"));
        // The server saw a POST, and the tid from the JSON parameters arrived as a plain form
        // parameter.
        ApiServer.Request request = server.getRequests("app/forums/android/v2.4/thread-vote.html").get(0);
        assertEquals("POST", request.method);
        assertEquals("501", request.params.get("tid"));

        // No user is logged in during this test, and a call that carries a file list ends at the
        // login route rather than at the server.
        bridge(activity).ajax("app/forums/android/v2.4/upload.html", "post", "{}", "[\"/sdcard/a.png\"]", "onUp", "onUpFail");
        assertEquals(RouterManager.LOGIN_ROUTE, lastRequest().route);
    }

    @Test
    public void theEditorSendsWhatWasWrittenToThePage() {
        // The user is logged in before the activity opens, and this test then drives the reply
        // editor.
        PluginHost.login("1", "42", "Ann");
        Activity activity = open(501);
        GameHubForumTopicJSInterface bridge = bridge(activity);
        bridge.bind("editorSubmit", "onSubmit");
        // setEditor shows the editor and uses its third argument as the input hint; its last
        // argument comes back as the "data" field on submit.
        bridge.setEditor(1, "9", "回复楼主", "", "{\"pid\":7}");
        UserWriteWidget editor = (UserWriteWidget) activity.findViewById(R.id.userWriteView);
        assertEquals(View.VISIBLE, editor.getVisibility());
        assertEquals("回复楼主", editor.getMessageInputView().getHint().toString());
        editor.getMessageInputView().setText("nice\nbuild");
        ViewGroup bar = (ViewGroup) editor.getChildAt(0);
        // The last child of the editor's first row is the send control.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        // The callback is compared as an exact string, so the spacing, field order and escaping of
        // this JSON must stay as they are. The data JSON from setEditor comes back as an escaped
        // string.
        assertEquals("javascript:onSubmit({\"message\" : \"nice<brabr\\/>build\",\"file\":\"[]\", \"at\":\"\", \"data\" : \"{\\\"pid\\\":7}\"})", lastUrl(activity));

        // Child 1 of the first row, and then child 1 of the editor's second row, lead to the
        // friends list used for mentions.
        bar.getChildAt(1).performClick();
        ViewGroup extra = (ViewGroup) editor.getChildAt(1);
        extra.getChildAt(1).performClick();
        assertEquals(ROUTE + "gamehub.GameHubFriendsListActivity", lastRequest().route);
    }

    @Test
    public void thePageOpensScreensAndDialogsThroughTheBridge() throws Exception {
        Activity activity = open(501);
        GameHubForumTopicJSInterface bridge = bridge(activity);
        // The page passes a name without the leading "com.m4399.gamecenter." part, and the route
        // is the full class name. The page's uid field is stored as the ptuid extra.
        bridge.gotoActivity("pluginone.controllers.user.UserHomePageActivity", "{\"uid\":\"7\",\"nickName\":\"Mei\"}");
        assertEquals(ROUTE + "user.UserHomePageActivity", lastRequest().route);
        assertEquals("7", lastRequest().extras.getString("intent.extra.goto.user.homepage.user.ptuid"));
        // The string groupId "3" reaches the hub page as the int extra 3.
        bridge.gotoActivity("pluginone.controllers.gamehub.GameHubDetailForumStyleActivity", "{\"groupId\":\"3\",\"forumsId\":\"12\"}");
        assertEquals(ROUTE + "gamehub.GameHubDetailForumStyleActivity", lastRequest().route);
        assertEquals(3, lastRequest().extras.getInt("intent.extra.gamehub.id"));

        bridge.loginDialog();
        assertEquals(RouterManager.LOGIN_ROUTE, lastRequest().route);

        PluginHost.login("1", "42", "Ann");
        // The join dialog appears because a user is logged in. Its buttons sit in the last child
        // of the dialog's content view, and button 1 sends the "join" op to
        // GameHubOptRouterCallback.
        bridge.followGroupDialog("加入后才能回复", "3", "12", "com.dragon");
        ViewGroup dialog = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup buttons = (ViewGroup) dialog.getChildAt(dialog.getChildCount() - 1);
        buttons.getChildAt(1).performClick();
        assertEquals(ROUTE + "gamehub.GameHubOptRouterCallback", lastRequest().route);
        assertEquals("join", lastRequest().extras.getString("op"));

        // A task check of type 1 is routed to the host's add-topic-comment task.
        bridge.checkTask("{\"type\":1,\"status\":\"1\"}");
        assertEquals("host.task.addTopicComment", lastRequest().route);

        // The share config must be set before onJsShare, which hands that same JSON unchanged to
        // the host share route.
        bridge.onJsShareConfig("{\"title\":\"Best builds\"}");
        bridge.onJsShare();
        assertEquals("host.share", lastRequest().route);
        assertEquals("{\"title\":\"Best builds\"}", lastRequest().extras.getString("config"));

        List<String> deleted = new ArrayList<>();
        // The receiver is registered before exit, so the delete broadcast sent by exit is caught.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                deleted.add(intent.getStringExtra("com.m4399.gamecenter.controllers.gamehub.topic.del.callback.message"));
            }
        }, new IntentFilter("com.m4399.gamecenter.controllers.gamehub.topic.del"));
        // exit("1") broadcasts the topic id as the delete message and finishes the activity.
        bridge.exit("1");
        // The local broadcast is delivered asynchronously, so the test waits until it has been
        // received.
        PluginHost.settle(() -> !deleted.isEmpty());
        assertEquals("[501]", deleted.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theNickDialogSavesTheNickOnTheServer() throws Exception {
        PluginHost.reply(folder.getRoot(), "app/android/v2.1.1/user-modify.html", "{\"code\":100,\"result\":{}}");
        PluginHost.login("1", "42", "Ann");
        Activity activity = open(501);
        // setNickDialog opens an AlertDialog whose view is a text field holding the new nick.
        bridge(activity).setNickDialog();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) shadowOf(dialog).getView()).setText("Annie");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing the positive button sends the nick to the user-modify endpoint in the
        // background; the test waits for that request.
        assertTrue(PluginHost.settle(() -> !server.getRequests("app/android/v2.1.1/user-modify.html").isEmpty()));
        assertEquals("Annie", server.getRequests("app/android/v2.1.1/user-modify.html").get(0).params.get("nick"));
    }

    @Test
    public void thePageConfigKeepsTheBaseUrlWithItsSlashAndShowImageAsABoolean() throws Exception {
        // getConfig returns the JSON config handed to the page.
        JSONObject config = new JSONObject(open(501).getTopicFragment().getConfig());
        // The base URL is kept exactly as the server gives it, trailing slash included.
        assertEquals(server.getBaseUrl(), config.getString("base_url"));
        // show_image must be a JSON boolean, not the string "true".
        assertEquals(Boolean.TRUE, config.get("show_image"));
        assertEquals(501, config.getInt("tid"));
    }

    @Test
    public void theMoreMenuSharesFavouritesAndReversesTheTopic() {
        GameHubForumTopicActivity activity = open(501);
        GameHubForumTopicJSInterface bridge = bridge(activity);
        bridge.bind("listUpdate", "onList");
        // The list state is cached and the share config is set before the menu opens, so the share
        // and reverse items have data to use.
        bridge.setListCache(2);
        bridge.onJsShareConfig("{\"title\":\"Best builds\"}");
        bridge.loading("0", "");
        // The page reports an ascending list with no filter, which the reverse item then flips.
        bridge.trigger("listUpdate", "{\"type\":2,\"filter\":\"all\",\"order\":\"asc\",\"pagecount\":\"1\"}");
        com.markupartist.android.widget.ActionBar bar = (com.markupartist.android.widget.ActionBar) activity.findViewById(R.id.actionbar);
        // The last action in the action bar opens the more menu as a popup window.
        bar.getActionView(bar.getActionCount() - 1).performClick();
        ViewGroup menu = (ViewGroup) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Item 1 is the favourite toggle, and it shows the add label while the topic is not a
        // favourite.
        assertEquals("收藏", ((TextView) menu.getChildAt(1)).getText().toString());

        menu.getChildAt(1).performClick();
        // The favourite change completes asynchronously, and then item 1 switches to the cancel
        // label.
        PluginHost.settle(() -> "取消收藏".equals(((TextView) menu.getChildAt(1)).getText().toString()));
        assertEquals("取消收藏", ((TextView) menu.getChildAt(1)).getText().toString());

        menu.getChildAt(0).performClick();
        assertEquals("host.share", lastRequest().route);

        // Item 2 reverses the order: "asc" becomes "desc" in the onList callback, and a new open
        // of topic 501 keeps ord=desc.
        menu.getChildAt(2).performClick();
        assertTrue(lastUrl(activity), lastUrl(activity).startsWith("javascript:onList({"));
        assertTrue(lastUrl(activity), lastUrl(activity).contains("\"order\":\"desc\""));
        assertTrue(lastUrl(open(501)).contains("&ord=desc&"));
    }
}
