/*
 * Checks the strategy-video detail screen and its player against a stub API server kept in a
 * temporary folder. setUp writes canned replies for the video info and comment-add paths before
 * each test. open() starts the detail screen for video 5 of game 77 and returns once the info's
 * title is on screen. The tests check the info request's parameters, the comment page handed to
 * the WebView and the intent the snapshot click starts. They also check that a comment returned by
 * the editor is posted to the server and added to the page only with RESULT_OK.
 */
package com.m4399.gamecenter.pluginone.controllers.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.m4399.gamecenter.pluginone.PluginHost;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.ui.views.webview.WebViewLayout;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameStrategyVideoDetailActivityTest {
    private static final String INFO = "app/android/v2.1.0/video-info.html";
    private static final String COMMENT = "app/android/v2.1.1/comment-add.html";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = PluginHost.serve(folder.getRoot());
        // The id, url, title and info here are the values the assertions later expect on screen,
        // in the comment page and in the player intent.
        PluginHost.reply(folder.getRoot(), INFO, "{\"code\":100,\"result\":{\"id\":5,\"title\":\"Boss fight\","
                + "\"url\":\"http://v/5.mp4\",\"info\":\"All phases\",\"author\":\"Kim\",\"date\":1500000000}}");
        PluginHost.reply(folder.getRoot(), COMMENT, "{\"code\":100,\"result\":{}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity open() {
        Bundle extras = new Bundle();
        extras.putInt("intent.extra.video.id", 5);
        extras.putInt("intent.extra.game.id", 77);
        Activity activity = PluginHost.open("controllers.video.GameStrategyVideoDetailActivity", extras);
        // Waits for the title from the info reply, so callers read views that already hold the
        // loaded video.
        assertTrue(PluginHost.settle(() -> PluginHost.texts(activity).contains("Boss fight")));
        return activity;
    }

    @Test
    public void showsTheVideoWithItsCommentPageAndTheSnapshotPlaysIt() {
        Activity activity = open();
        assertEquals("5", server.getRequests(INFO).get(0).params.get("id"));
        assertEquals("77", server.getRequests(INFO).get(0).params.get("gameId"));
        assertTrue(PluginHost.texts(activity).contains("All phases"));
        WebView comments = ((WebViewLayout) activity.findViewById(R.id.video_comment)).getWebView();
        // The comment page is given to the WebView as data with a base URL, not as a URL, and it
        // carries the video id 5.
        assertTrue(shadowOf(comments).getLastLoadDataWithBaseURL().data.contains("data-id=\"5\""));

        // The snapshot click is expected to start VideoPlayActivity with the url and title from
        // the info reply.
        activity.findViewById(R.id.iv_video_snapshot).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://v/5.mp4", play.getStringExtra("intent.extra.video.url"));
        assertEquals("Boss fight", play.getStringExtra("intent.extra.video.title"));
    }

    @Test
    public void aCommentIsPostedOnlyWhenTheEditorReturnsOk() {
        Activity activity = open();
        Intent cancelled = new Intent().putExtra("intent.extra.comment.content", "nope");
        ((GameStrategyVideoDetailActivity) activity).onActivityResult(2, Activity.RESULT_CANCELED, cancelled);
        Intent posted = new Intent().putExtra("intent.extra.comment.content", "Great").putExtra("intent.extra.comment.rating", 5);
        ((GameStrategyVideoDetailActivity) activity).onActivityResult(2, Activity.RESULT_OK, posted);
        WebView comments = ((WebViewLayout) activity.findViewById(R.id.video_comment)).getWebView();
        // The page hears of the posted comment through a javascript: URL that starts with the
        // content and the rating.
        assertTrue(PluginHost.settle(() -> String.valueOf(shadowOf(comments).getLastLoadedUrl()).startsWith("javascript:addComment(\"Great\",5")));
        assertEquals(1, server.getRequests(COMMENT).size());
        assertEquals("Great", server.getRequests(COMMENT).get(0).params.get("content"));
        assertEquals("5", server.getRequests(COMMENT).get(0).params.get("rating"));
    }

    @Test
    public void thePlayerShowsTheTitleOfItsVideo() {
        Bundle extras = new Bundle();
        extras.putString("intent.extra.video.title", "Boss fight");
        extras.putString("intent.extra.video.url", "http://v/5.mp4");
        Activity player = PluginHost.open("controllers.video.VideoPlayActivity", extras);
        assertEquals("Boss fight", ((android.widget.TextView) player.findViewById(R.id.tv_video_title)).getText().toString());
        // The loading indicator is still visible right after the player opens.
        assertEquals(android.view.View.VISIBLE, player.findViewById(R.id.pb_loading).getVisibility());
    }
}
