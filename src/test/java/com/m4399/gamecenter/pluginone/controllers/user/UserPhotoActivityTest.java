/*
 * Exercises the user photo grid: each test opens the activity with a ptUid and nick, waits for the
 * stubbed three-photo list to fill the grid, then either selects and deletes photos as the owner
 * or taps a photo as a visitor. setUp stores canned replies for the list and delete paths before
 * any activity opens, and tearDown stops the server. The paths are package-visible so
 * UserPhotoDetailActivityTest can stub the same delete endpoint.
 */
package com.m4399.gamecenter.pluginone.controllers.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.m4399.gamecenter.pluginone.PluginHost;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.models.file.FileModel;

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

import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserPhotoActivityTest {
    /**
     * The list reply holds photos with ids 1, 2 and 3, so the grid is expected to reach three
     * items.
     */
    static final String PHOTOS = "app/android/v2.1.0/user-photo.html";
    static final String DELETE = "app/android/v2.1.0/user-photo-del.html";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = PluginHost.serve(folder.getRoot());
        PluginHost.reply(folder.getRoot(), PHOTOS, "{\"code\":100,\"result\":{\"data\":["
                + "{\"id\":1,\"imgurl\":\"\"},{\"id\":2,\"imgurl\":\"\"},{\"id\":3,\"imgurl\":\"\"}]}}");
        PluginHost.reply(folder.getRoot(), DELETE, "{\"code\":100,\"result\":{}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The owner test logs in with the same ptUid it opens; the other test opens "42" without
     * logging in, and the edit action is then hidden.
     */
    private static UserPhotoActivity open(String ptUid) {
        Bundle extras = new Bundle();
        extras.putString("intent.extra.goto.user.homepage.user.ptuid", ptUid);
        extras.putString("intent.extra.goto.user.homepage.title.nick", "Ann");
        return PluginHost.open("controllers.user.UserPhotoActivity", extras);
    }

    @Test
    public void theOwnerSelectsPhotosAndDeletesThemAfterConfirming() {
        PluginHost.login("7", "77", "Ann");
        UserPhotoActivity activity = open("77");
        GridView grid = (GridView) activity.findViewById(android.R.id.list);
        assertTrue(PluginHost.settle(() -> grid.getAdapter().getCount() == 3));
        // The list request sends the opened ptUid under the uid param.
        assertEquals("77", server.getRequests(PHOTOS).get(0).params.get("uid"));
        assertTrue(PluginHost.texts(activity).containsAll(List.of("Ann的相册", "编辑")));
        // Clicking the action bar view switches to edit mode, where its label becomes the cancel
        // text.
        activity.getActionBarView().performClick();
        assertTrue(PluginHost.texts(activity).contains("取消"));
        // Positions 0 and 2 hold ids 1 and 3, which is why the delete request expects "1,3" and
        // one photo stays.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        activity.findViewById(R.id.mPhotoDelImageBtn).performClick();
        // Deletion waits for the confirm dialog; tap from UserTopicActivityTest finds its button
        // by text.
        UserTopicActivityTest.tap(ShadowDialog.getLatestDialog(), "删除");
        assertTrue(PluginHost.settle(() -> grid.getAdapter().getCount() == 1));
        // Selected ids are joined with commas in position order.
        assertEquals("1,3", server.getRequests(DELETE).get(0).params.get("ids"));
        assertEquals("照片已删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aTapOpensTheDetailAtThatPhotoAndOthersCannotEdit() {
        UserPhotoActivity activity = open("42");
        GridView grid = (GridView) activity.findViewById(android.R.id.list);
        assertTrue(PluginHost.settle(() -> grid.getAdapter().getCount() == 3));
        assertEquals(View.GONE, activity.getActionBarView().getVisibility());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserPhotoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail gets the tapped position, the opened ptUid under the id key, and the full
        // list of three models.
        assertEquals(1, detail.getIntExtra("intent.extra.goto.user.homepage.photodetail.position", -1));
        assertEquals("42", detail.getStringExtra("intent.extra.goto.user.homepage.photodetail.id"));
        assertEquals(3, ((ArrayList<FileModel>) detail.getSerializableExtra("intent.extra.file.list")).size());
    }
}
