/*
 * Tests the real-name editor: one test saves a name and checks the request, the local broadcast
 * that announces it, the toast and that the activity finishes; the other checks the input length
 * limit and that a name with digits is refused before any request. Each test opens the activity
 * with the current name in its extras, and confirm presses the first action bar view after a
 * delay.
 */
package com.m4399.gamecenter.pluginone.controllers.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;

import com.m4399.gamecenter.pluginone.PluginHost;
import com.m4399.gamecenter.pluginone.R;
import com.markupartist.android.widget.ActionBar;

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

@RunWith(RobolectricTestRunner.class)
public class UserRealNameActivityTest {
    /**
     * Only the saving test stubs a reply on this path, so the refused name must never reach it.
     */
    private static final String REAL_NAME = "app/android/v3.0/user-realname.html";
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

    private static UserRealNameActivity open(String name) {
        Bundle extras = new Bundle();
        extras.putString("intent.extra.user_real.name", name);
        return PluginHost.open("controllers.user.UserRealNameActivity", extras);
    }

    private static void confirm(UserRealNameActivity activity) {
        PluginHost.settleFor(600); // past the host's double-tap guard, which another test's tap may have set
        ((ActionBar) activity.findViewById(R.id.actionbar)).getActionView(0).performClick();
    }

    @Test
    public void savesTheNameThenAnnouncesItAndCloses() throws Exception {
        PluginHost.reply(folder.getRoot(), REAL_NAME, "{\"code\":100,\"result\":{}}");
        List<String> heard = new ArrayList<>();
        // The receiver is registered before the activity opens and records the name extra of each
        // broadcast on the real-name action.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getStringExtra("intent.extra.user_real.name"));
            }
        }, new IntentFilter("intent.action.real.name"));
        UserRealNameActivity activity = open("Ann");
        assertTrue(PluginHost.texts(activity).contains("1/6"));
        ((EditText) activity.findViewById(R.id.user_real_name_edit)).setText("张三");
        confirm(activity);
        // Waits for the activity to finish, after which the request, the broadcast and the toast
        // are checked.
        assertTrue(PluginHost.settle(activity::isFinishing));
        assertEquals("张三", server.getRequests(REAL_NAME).get(0).params.get("realname"));
        // Exactly one broadcast, carrying the saved name.
        assertEquals(List.of("张三"), heard);
        assertEquals("真实姓名设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keepsTwelveBytesAndRefusesDigits() {
        UserRealNameActivity activity = open("");
        EditText edit = (EditText) activity.findViewById(R.id.user_real_name_edit);
        edit.getText().append("张三李四王五赵"); // typed at the caret
        // Seven characters go in but six stay, matching the twelve-byte limit at two bytes each,
        // and the counter reads 6/6.
        assertEquals("张三李四王五", edit.getText().toString());
        assertTrue(PluginHost.texts(activity).contains("6/6"));
        edit.setText("Ann1");
        confirm(activity);
        // A digit breaks the letters-only rule, reported by toast.
        assertEquals("只支持中英文", ShadowToast.getTextOfLatestToast());
        // The delay gives a request time to appear before checking that none was sent.
        PluginHost.settleFor(200);
        assertTrue(server.getRequests(REAL_NAME).isEmpty());
    }
}
