/*
 * Opens the logged-in user's level screen from a reply with current level 3, 120 of 300 experience
 * and a two-entry level table. It checks that the title, nick, level, progress text and table rows
 * are shown, and that the last router request opens the upgrade window for level 3.
 */
package com.m4399.gamecenter.pluginone.controllers.user;

import com.m4399.gamecenter.pluginone.PluginHost;
import com.m4399.libs.manager.router.RouterManager;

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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserGradeActivityTest {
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

    @Test
    public void showsTheLevelTheExperienceAndTheLevelTableAndAnnouncesAnUpgrade() throws Exception {
        // currentLevel 3 is shown as Lv3, and currentExp 120 with nextExp 300 as the text 120/300.
        PluginHost.reply(folder.getRoot(), "app/android/v2.1.0/user-level.html", "{\"code\":100,\"result\":{"
                + "\"currentLevel\":3,\"currentExp\":120,\"nextExp\":300,\"list\":["
                + "{\"level\":\"Lv1\",\"exp\":\"0\",\"desc\":\"评论\"},{\"level\":\"Lv2\",\"exp\":\"50\",\"desc\":\"发帖\"}]}}");
        // The screen shows the session user's nick, so a user is logged in before it opens.
        PluginHost.login("7", "77", "Ann");
        // No extras: the screen needs only the session.
        UserGradeActivity activity = PluginHost.open("controllers.user.UserGradeActivity", null);
        assertTrue(PluginHost.settle(() -> PluginHost.texts(activity).contains("120/300")));
        List<String> texts = PluginHost.texts(activity);
        assertTrue(texts.toString(), texts.containsAll(List.of("我的等级", "Ann", "Lv3", "等级", "Lv1", "评论", "Lv2", "50", "发帖")));
        // The upgrade window is the last route asked for once the level is loaded.
        RouterManager.Request upgrade = RouterManager.getRequests().get(RouterManager.getRequests().size() - 1);
        assertEquals("grade_upgrade_window", upgrade.route);
        assertEquals(3, upgrade.extras.getInt("level"));
    }
}
