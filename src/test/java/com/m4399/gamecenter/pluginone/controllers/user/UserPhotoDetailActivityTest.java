/*
 * Covers the photo detail pager opened directly with a list of two photos: it checks the page
 * counter, saves the shown photo from the stub server, then deletes it as the owner. setUp stubs
 * the delete path and serves the body of photos/2.jpg; sent scans every broadcast the application
 * recorded. The save runs before the delete because the delete part expects that saved copy to be
 * removed and a local rescan to be broadcast.
 */
package com.m4399.gamecenter.pluginone.controllers.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.PluginHost;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.models.file.FileModel;
import com.m4399.libs.models.file.FileModelCreator;
import com.m4399.libs.utils.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserPhotoDetailActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = PluginHost.serve(folder.getRoot());
        PluginHost.reply(folder.getRoot(), UserPhotoActivityTest.DELETE, "{\"code\":100,\"result\":{}}");
        // Only photo 2 gets a body, which is enough because the activity opens on that page and
        // only it is saved.
        PluginHost.reply(folder.getRoot(), "photos/2.jpg", "picture-two");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns true when any broadcast recorded by the shadow application has the action; extras
     * and order are ignored.
     */
    private static boolean sent(String action) {
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void openedAloneItPagesSavesTheShownPhotoAndTheOwnerDeletesIt() throws Exception {
        PluginHost.login("7", "77", "Ann");
        ArrayList<FileModel> photos = new ArrayList<>();
        // Ids 1 and 2 are what the delete request can send, and each URL points at the stub
        // server.
        for (int id = 1; id <= 2; id++) {
            FileModel photo = FileModelCreator.createFileModel(server.getBaseUrl() + "photos/" + id + ".jpg", null);
            photo.setId(id);
            photos.add(photo);
        }
        Bundle extras = new Bundle();
        extras.putString("intent.extra.goto.user.homepage.photodetail.id", "77");
        // Position is zero-based while the counter is one-based, so position 1 of two reads "2 /
        // 2".
        extras.putInt("intent.extra.goto.user.homepage.photodetail.position", 1);
        extras.putSerializable("intent.extra.file.list", photos);
        UserPhotoDetailActivity activity = PluginHost.open("controllers.user.UserPhotoDetailActivity", extras);
        TextView number = (TextView) activity.findViewById(R.id.tv_show_image_number);
        assertTrue(PluginHost.settle(() -> "2 / 2".equals(number.getText().toString())));

        activity.findViewById(R.id.mPhotoSave).performClick();
        assertTrue(PluginHost.settle(() -> "图片已保存到/Pictures".equals(ShadowToast.getTextOfLatestToast())));
        // The expected path is derived with the same FileUtils helper, from the URL and mime of
        // the shown photo.
        File saved = new File(FileUtils.getSavePicPath(photos.get(1).getSrcUrl(), photos.get(1).getMime()));
        // The file must hold exactly the served body as a single line.
        assertEquals(List.of("picture-two"), Files.readAllLines(saved.toPath()));
        // Saving also asks the media scanner to index the new file.
        assertTrue(sent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));

        List<Intent> rescans = new ArrayList<>();
        IntentFilter mounted = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        // A filter with no data scheme matches only intents without data, so the file scheme is
        // needed for a rescan that carries a file URI.
        mounted.addDataScheme("file");
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                rescans.add(intent);
            }
        }, mounted);
        activity.findViewById(R.id.mPhotoDel).performClick();
        // Delete shows a dialog at once, checked before waiting for the result.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After deletion one photo remains, so the counter becomes "1 / 1" and the dialog must be
        // closed.
        assertTrue(PluginHost.settle(() -> "1 / 1".equals(number.getText().toString())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The request sends the id of the shown photo, 2.
        assertEquals("2", server.getRequests(UserPhotoActivityTest.DELETE).get(0).params.get("ids"));
        assertFalse(saved.exists());
        // the rescan stays inside the app: Android refuses this protected action to apps
        assertEquals(1, rescans.size());
        assertFalse(sent(Intent.ACTION_MEDIA_MOUNTED));
    }
}
