/*
 * Covers the talent list and the moderator application form against a stub API server. The talent
 * test loads moderators, a vice moderator and the topic and reply rankings, then checks that taps
 * route to a user's home page, the apply form and the rules web page. lastRequest returns the most
 * recent route. The form tests share openForm, which logs in and fills every field except the
 * online duration, then submit the form. One submission is accepted; the other gets code 801,
 * which leads to a nickname dialog whose value is saved through the user-modify endpoint.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import com.m4399.gamecenter.pluginone.PluginHost;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.ApplicationBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.ApiServer;

import static com.m4399.gamecenter.pluginone.PluginHost.lastRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameHubTalentAndModeratorTest {
    /**
     * Talent list endpoint; the application endpoint below is on a different API version path.
     */
    private static final String TALENTS = "app/forums/android/v2.0/thread-tablentsWithModerator.html";
    private static final String APPLY = "app/forums/android/v2.1.1/thread-applyModerator.html";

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
    public void talentListShowsTheModeratorsAndTalentsAndOpensTheirPages() throws Exception {
        PluginHost.reply(folder.getRoot(), TALENTS, "{\"code\":100,\"result\":{\"isAdmin\":false,"
                + "\"moderators\":{\"ptUid\":\"1\",\"nick\":\"Boss\"},\"viceModerator\":[{\"ptUid\":\"2\",\"nick\":\"Vice\"}],"
                + "\"thread\":[{\"ptUid\":\"3\",\"nick\":\"Writer\",\"num\":\"12\"}],\"reply\":[{\"ptUid\":\"4\",\"nick\":\"Talker\",\"num\":\"7\"}]}}");
        // The user is logged in and marked as joined before opening, and the screen then shows the
        // apply-for-moderator button.
        PluginHost.login("u", "9", "Me");
        Bundle extras = new Bundle();
        extras.putBoolean("intent.extra.gamehub.isjoined", true);
        extras.putInt("intent.extra.gamehub.forums.id", 66);
        GameHubTalentActivity activity = PluginHost.open("controllers.gamehub.GameHubTalentActivity", extras);
        assertTrue(PluginHost.settle(() -> PluginHost.texts(activity).contains("Boss")));
        // Besides the names, the counts appear with their labels: 12 topics and 7 replies. The
        // no-vice-moderator placeholder appears even though one vice moderator is returned.
        assertTrue(PluginHost.texts(activity).containsAll(List.of("Vice", "暂无副版主", "Writer", "话题 12", "回复 7", "申请版主")));
        // The forums id is put in as the int 66 but is sent as the string parameter "66".
        assertEquals("66", server.getRequests(TALENTS).get(0).params.get("forumsId"));

        // The centre moderator's icon opens that user's home page, passing the moderator's nick
        // and ptUid from the reply.
        activity.findViewById(R.id.modertorViewCenter).findViewById(R.id.moderatorIconView).performClick();
        assertEquals(PluginHost.PACKAGE + ".controllers.user.UserHomePageActivity", lastRequest().route);
        assertEquals("Boss", lastRequest().extras.getString("intent.extra.goto.user.homepage.username"));
        assertEquals("1", lastRequest().extras.getString("intent.extra.goto.user.homepage.user.ptuid"));

        activity.findViewById(R.id.applyModeratorButton).performClick();
        assertEquals(PluginHost.PACKAGE + ".controllers.gamehub.GameHubApplyModeratorActivity", lastRequest().route);
        assertEquals(66, lastRequest().extras.getInt("intent.extra.gamehub.forums.id"));

        activity.findViewById(R.id.applyModeratorRuleButton).performClick();
        assertEquals(PluginHost.PACKAGE + ".controllers.WebViewActivity", lastRequest().route);
        // The rules page URL is built from the stub server's base URL plus a fixed path.
        assertEquals(server.getBaseUrl() + "app/forums/android/quan-modertorRule.html",
                lastRequest().extras.getString("intent.extra.webview.url"));
    }

    /**
     * Leaves the online duration empty on purpose, so that each test decides whether the submit
     * button gets a listener.
     */
    private GameHubApplyModeratorActivity openForm() {
        PluginHost.login("u", "9", "Me");
        Bundle extras = new Bundle();
        extras.putInt("intent.extra.gamehub.forums.id", 66);
        GameHubApplyModeratorActivity activity = PluginHost.open("controllers.gamehub.GameHubApplyModeratorActivity", extras);
        ((EditText) activity.findViewById(R.id.applyModeratorAge)).setText("20");
        ((EditText) activity.findViewById(R.id.applyModeratorQQ)).setText("12345");
        ((EditText) activity.findViewById(R.id.applyModeratorReason)).setText("I play daily");
        return activity;
    }

    @Test
    public void moderatorFormNeedsTheOnlineDurationThenPostsTheApplication() throws Exception {
        PluginHost.reply(folder.getRoot(), APPLY, "{\"code\":100,\"result\":{}}");
        GameHubApplyModeratorActivity activity = openForm();
        // While the online duration is empty, submit has no click listener at all rather than a
        // listener that rejects the click.
        assertFalse(activity.findViewById(R.id.applyModeratorSubmit).hasOnClickListeners());
        ((EditText) activity.findViewById(R.id.applyModeratorOnLineDuration)).setText("3");
        // performClick returns true only when a listener ran, which shows that filling the
        // duration attached one.
        assertTrue(activity.findViewById(R.id.applyModeratorSubmit).performClick());
        assertTrue(PluginHost.settle(activity::isFinishing));
        ApiServer.Request request = server.getRequests(APPLY).get(0);
        // Traced: forums 66, duration 3, age 20, QQ 12345 and the reason are sent as forumsId,
        // onlineTime, age, qq and desc.
        assertEquals("66 3 20 12345 I play daily", request.params.get("forumsId") + " " + request.params.get("onlineTime")
                + " " + request.params.get("age") + " " + request.params.get("qq") + " " + request.params.get("desc"));
        assertEquals("申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moderatorFormWithoutANickAsksForOneAndSavesIt() throws Exception {
        // Code 801 on the application brings up a nickname dialog, and the user-modify reply lets
        // the new nick be saved.
        PluginHost.reply(folder.getRoot(), APPLY, "{\"code\":801,\"message\":\"no nick\"}");
        PluginHost.reply(folder.getRoot(), "app/android/v2.1.1/user-modify.html", "{\"code\":100,\"result\":{}}");
        GameHubApplyModeratorActivity activity = openForm();
        ((EditText) activity.findViewById(R.id.applyModeratorOnLineDuration)).setText("3");
        activity.findViewById(R.id.applyModeratorSubmit).performClick();
        assertTrue(PluginHost.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) org.robolectric.Shadows.shadowOf(dialog).getView()).setText("NewNick");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Success is checked on the session's nick, which is updated once user-modify returns.
        assertTrue(PluginHost.settle(() -> "NewNick".equals(
                ApplicationBase.getApplication().getUserCenterManager().getSession().getUserNick())));
        assertEquals("NewNick", server.getRequests("app/android/v2.1.1/user-modify.html").get(0).params.get("nick"));
    }
}
