/*
 * Drives two gamehub router callbacks through the host's plugin router and checks what each one
 * sends to a stub API server and broadcasts locally. Each test writes a canned JSON reply for an
 * API path with PluginHost.reply, registers a receiver with listen, then starts the callback with
 * run. It then waits with PluginHost.settle until the expected number of broadcasts has arrived
 * and compares request parameters and intent extras. A reply with code 100 drives the success
 * paths here, and code 99 drives the failure path.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.m4399.gamecenter.pluginone.PluginHost;
import com.m4399.libs.ApplicationBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Comment delete and join/quit, run by the host router (topic delete belongs to the user area). */
@RunWith(RobolectricTestRunner.class)
public class GameHubRouterCallbacksTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Created fresh in setUp for each test's temporary folder and stopped in tearDown, so recorded
     * requests never carry over between tests.
     */
    private ApiServer server;
    /**
     * Collects every intent the listen receiver gets, in arrival order, so tests can assert on
     * broadcasts by index.
     */
    private final List<Intent> broadcasts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = PluginHost.serve(folder.getRoot());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Registers one receiver for all the given actions on the application's LocalBroadcastManager.
     * It must be called before run, or early broadcasts would be lost and the counts would fall
     * short.
     */
    private void listen(String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);
    }

    /**
     * The callback is addressed by its simple class name under controllers.gamehub inside
     * PluginHost.PACKAGE. The bundle reaches it as the plugin's parameters.
     */
    private void run(String callback, Bundle params) {
        ApplicationBase.getApplication().getRouterManager().getPluginRouter().openPlugin(
                RuntimeEnvironment.getApplication(), PluginHost.PACKAGE, "controllers.gamehub." + callback, params);
    }

    @Test
    public void commentDeleteSendsTheCommentIdAndBroadcastsTheReplyId() throws Exception {
        // Only this delete-reply path gets a canned answer, so the request asserted below must hit
        // exactly this path.
        PluginHost.reply(folder.getRoot(), "app/forums/android/v2.0/thread-deleteReply.html", "{\"code\":100,\"result\":{}}");
        listen(GameHubTopicCommentDelRouterCallBack.ACTION_GAAMEHUB_TOPIC_COMMENT_DEL_BEFORE,
                GameHubTopicCommentDelRouterCallBack.ACTION_GAAMEHUB_TOPIC_COMMENT_DEL);
        Bundle params = new Bundle();
        params.putString("intent.extra.gamehub.topic.id", "7");
        params.putString("intent.extra.gamehub.topic.reply.id", "70");
        params.putString("intent.extra.gamehub.id", "3");
        params.putString("intent.extra.gamehub.forums.id", "30");
        params.putString("intent_extra_circle_comment_id", "700");
        run("GameHubTopicCommentDelRouterCallBack", params);
        // Two broadcasts are expected, the BEFORE one and the completion one, so the completion
        // intent is at index 1.
        assertTrue(PluginHost.settle(() -> broadcasts.size() == 2));
        ApiServer.Request request = server.getRequests("app/forums/android/v2.0/thread-deleteReply.html").get(0);
        // The extras are renamed on the wire: topic id 7 becomes threadId, reply id 70 becomes
        // replyId, gamehub id 3 becomes quanId, forums id 30 becomes forumsId and circle comment
        // id 700 becomes commentId. Joining them into one string shows every mismatch in a single
        // failure.
        assertEquals("POST 7 70 3 30 700", request.method + " " + request.params.get("threadId") + " "
                + request.params.get("replyId") + " " + request.params.get("quanId") + " "
                + request.params.get("forumsId") + " " + request.params.get("commentId"));
        Intent done = broadcasts.get(1);
        assertEquals(GameHubTopicCommentDelRouterCallBack.ACTION_GAAMEHUB_TOPIC_COMMENT_DEL, done.getAction());
        // The completion message carries the reply id "70", not the comment id "700".
        assertEquals("70", done.getStringExtra(GameHubTopicCommentDelRouterCallBack.ACTION_GAAMEHUB_TOPIC_COMMENT_DEL_CALLBACK_MESSAGE));
    }

    @Test
    public void joinBroadcastsTheHubAndItsMembersAndQuitFailureSendsNoRefresh() throws Exception {
        // The reply's id 5 and num 12 become the hub id and member count in the join broadcast and
        // in the toast.
        PluginHost.reply(folder.getRoot(), "app/forums/android/v2.0/quan-opt.html", "{\"code\":100,\"result\":{\"id\":5,\"num\":12}}");
        listen("com.m4399.gamecenter.controllers.gamehub.JOIN_GAMEHUB", "com.m4399.gamecenter.controllers.gamehub.QUIT_GAMEHUB",
                "intent.action.refresh.gamehub.index");
        Bundle params = new Bundle();
        params.putString("id", "5");
        params.putString("op", "join");
        params.putString("intent.extra.gamehub.forums.id", "50");
        run("GameHubOptRouterCallback", params);
        // A successful join yields two broadcasts: the join intent first, then the index refresh
        // intent.
        assertTrue(PluginHost.settle(() -> broadcasts.size() == 2));
        assertEquals(12, broadcasts.get(0).getIntExtra("GAMEHUB_JOINED_NUM", 0));
        assertEquals(5, broadcasts.get(0).getIntExtra("GAMEHUB_ID", 0));
        // The default passed here is true, so this check passes only if the refresh intent
        // explicitly sets the flag to false.
        assertEquals(false, broadcasts.get(1).getBooleanExtra("IS_REFRESH_GAMEHUB_INDEX", true));
        assertEquals("加入成功，你是第12位成员", ShadowToast.getTextOfLatestToast());
        // The forums id from the params is forwarded as forumsId on the opt request.
        assertEquals("50", server.getRequests().get(0).params.get("forumsId"));

        // Swapping the canned reply to code 99 makes the following quit fail, and the bundle is
        // reused with only op changed.
        PluginHost.reply(folder.getRoot(), "app/forums/android/v2.0/quan-opt.html", "{\"code\":99,\"message\":\"no\"}");
        params.putString("op", "quit");
        run("GameHubOptRouterCallback", params);
        assertTrue(PluginHost.settle(() -> broadcasts.size() == 3));
        // After the third broadcast, the test waits another 200 ms so that a refresh broadcast
        // arriving late would still raise the count above 3.
        PluginHost.settleFor(200);
        assertEquals(3, broadcasts.size());
        // The failing quit's only broadcast carries the server's message "no" as the router
        // callback error message.
        assertEquals("no", broadcasts.get(2).getStringExtra("intent.extra.router.callback.error.message"));
    }
}
