/*
 * Robolectric tests for the add-topic screen of hub 5, forum 50 and kind 2: picking images,
 * tagging a friend, sending, and the add-image cell limit. The server serves a data subfolder of
 * the temporary folder, while pickImages writes images into the folder root. setUp logs in as
 * ptUid 9 before any screen opens. A successful send uploads each picked image, posts the topic
 * with the returned urls, finishes the activity and records routes for the host, while a topic
 * error keeps the screen open.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.m4399.gamecenter.pluginone.PluginHost;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.manager.router.RouterManager;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameHubDetailTopicAddActivityTest {
    private static final String UPLOAD = "app/forums/android/v2.0/upload-image.html";
    private static final String SEND = "app/forums/android/v2.0/thread-send.html";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ApiServer server;
    /**
     * Folder served by the ApiServer; replies for the upload and send paths are written here.
     */
    private File data;

    @Before
    public void setUp() throws Exception {
        data = folder.newFolder("data");
        server = PluginHost.serve(data);
        PluginHost.login("u", "9", "Me");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The gamehub id, forums id and kind id become the quanId, forumsId and kindId of the send
     * request.
     */
    private GameHubDetailTopicAddActivity open() {
        Bundle extras = new Bundle();
        extras.putInt("intent.extra.gamehub.id", 5);
        extras.putInt("intent.extra.game.forums.id", 50);
        extras.putString("intent.extra.gamehub.kind.id", "2");
        extras.putString("intent.extra.gamehub.kind.name", "Talk");
        return PluginHost.open("controllers.gamehub.GameHubDetailTopicAddActivity", extras);
    }

    private GameHubDetailTopicAddFragment pickImages(GameHubDetailTopicAddActivity activity, int count) throws Exception {
        GameHubDetailTopicAddFragment fragment = (GameHubDetailTopicAddFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("GameHubDetail_TopicAdd_Fragment");
        ArrayList<String> files = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // nanoTime keeps names unique when a test picks twice, since TemporaryFolder.newFile
            // fails on an existing name. The p<i> prefix is what the upload check matches.
            File image = folder.newFile("p" + i + System.nanoTime() + ".png");
            Files.write(image.toPath(), new byte[]{1, 2, 3});
            files.add("file://" + image.getPath());
        }
        fragment.onPicResult(true, files);
        return fragment;
    }

    private static void write(Activity activity, String title, String content) {
        ((EditText) activity.findViewById(R.id.mTopicAddTitle)).setText(title);
        ((EditText) activity.findViewById(R.id.mTopicAddContent)).setText(content);
    }

    @Test
    public void sendUploadsTheImagesPostsTheTopicAndCloses() throws Exception {
        PluginHost.reply(data, UPLOAD, "{\"code\":100,\"result\":{\"url\":\"img.png\"}}");
        PluginHost.reply(data, SEND, "{\"code\":100,\"result\":{\"tips\":\"发表成功\"}}");
        GameHubDetailTopicAddActivity activity = open();
        write(activity, "Hello", "line1\nline2");
        pickImages(activity, 2);
        // The content field is focused before the at button is clicked, and the click then starts
        // the friends list for a result.
        activity.findViewById(R.id.mTopicAddContent).requestFocus();
        activity.findViewById(R.id.mAddTopicAt).performClick();
        assertEquals(GameHubFriendsListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        UserFriendModel friend = new UserFriendModel();
        // A real 4x4 PNG, so the image loader can decode the friend's avatar from its file URI.
        File face = folder.newFile("face.png");
        try (java.io.OutputStream out = new java.io.FileOutputStream(face)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        String faceUrl = "file://" + face.getPath();
        friend.parse(new JSONObject().put("ptUid", "7").put("nick", "Ann").put("sface", faceUrl));
        ArrayList<IFriendListDataModel> friends = new ArrayList<>(List.of(friend));
        activity.onActivityResult(8, Activity.RESULT_OK, new Intent().putExtra("intent.extra.gamehub.at.friends.data", friends));
        com.nostra13.universalimageloader.cache.memory.MemoryCache avatars = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getMemoryCache();
        // Waits until the avatar bitmap is in the image loader's memory cache before going on to
        // send.
        assertTrue(PluginHost.settle(() -> PluginHost.texts(activity) != null
                && !com.nostra13.universalimageloader.utils.MemoryCacheUtils.findCachedBitmapsForImageUri(faceUrl, avatars).isEmpty()));
        PluginHost.settleFor(100);

        // The action bar text view sends the topic, and the activity finishing marks the whole
        // send as done.
        activity.getTextActionBarView().performClick();
        assertTrue(PluginHost.settle(activity::isFinishing));
        // One upload per picked image, two in all, with the first file's name starting p0.
        assertEquals(2, server.getRequests(UPLOAD).size());
        assertTrue(server.getRequests(UPLOAD).get(0).params.get("file").startsWith("p0"));
        ApiServer.Request send = server.getRequests(SEND).get(0);
        // Traced: quanId 5, forumsId 50 and kindId 2 from the extras, subject Hello, the content's
        // newline turned into <br>, aimPtUids 7 from the tagged friend, and showImage 1.
        assertEquals("5 50 2 Hello line1<br>line2 7 1", send.params.get("quanId") + " " + send.params.get("forumsId") + " "
                + send.params.get("kindId") + " " + send.params.get("subject") + " " + send.params.get("message") + " "
                + send.params.get("aimPtUids") + " " + send.params.get("showImage"));
        // Each upload's url, img.png twice here, is sent as one JSON array.
        assertEquals("[{\"url\":\"img.png\"},{\"url\":\"img.png\"}]", send.params.get("images"));
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        List<String> routes = new ArrayList<>();
        for (RouterManager.Request request : RouterManager.getRequests()) {
            routes.add(request.route);
        }
        // Besides the callback route, a notification route and the add-topic task route are
        // recorded for the host.
        assertTrue(routes.contains(PluginHost.PACKAGE + ".controllers.gamehub.GameHubTopicAddRouterCallBack"));
        assertTrue(routes.contains("host.notification") && routes.contains("host.task.addTopic"));
        // the friend's avatar stays usable in the image loader's memory, for the next screen that shows it
        assertFalse(com.nostra13.universalimageloader.utils.MemoryCacheUtils.findCachedBitmapsForImageUri(faceUrl, avatars).get(0).isRecycled());
    }

    @Test
    public void aTopicWithoutANickAsksForOne() throws Exception {
        // Code 801 instead of 100. With no images picked, the send goes straight to the topic
        // request.
        PluginHost.reply(data, SEND, "{\"code\":801,\"message\":\"no nick\"}");
        GameHubDetailTopicAddActivity activity = open();
        write(activity, "Hello", "text");
        activity.getTextActionBarView().performClick();
        // An alert dialog appears and the screen stays open, with no upload attempted.
        assertTrue(PluginHost.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals(0, server.getRequests(UPLOAD).size());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void theAddImageCellShowsOnlyWhileFewerThanThreeArePicked() throws Exception {
        GameHubDetailTopicAddActivity activity = open();
        LinearLayout images = (LinearLayout) activity.findViewById(R.id.addAlbumRealView);
        pickImages(activity, 2);
        // Two images plus the add cell tagged empty make three children. A third image reaches the
        // limit, so the add cell goes and all three children are images.
        assertEquals(3, images.getChildCount());
        assertNotNull(images.findViewWithTag("empty"));
        pickImages(activity, 1);
        assertEquals(3, images.getChildCount());
        assertEquals(null, images.findViewWithTag("empty"));
        assertTrue(PluginHost.texts(activity).contains("已插入3张图片，还可插入0张"));
    }
}
