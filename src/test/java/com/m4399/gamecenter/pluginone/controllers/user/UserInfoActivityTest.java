/*
 * Drives the user profile screen under Robolectric against a local stub API server. Each test
 * opens the activity with a UserInfoModel parsed from JSON, lets it settle, then checks the rows
 * shown, the intents it starts and the requests the server recorded. setUp starts the server on a
 * temporary folder, stores a canned reply for the info path carrying a real name and contact, and
 * logs a session user in; tearDown stops the server. The edit test chains three saves through the
 * modify path, so the server's request list for that path is read by index in call order.
 */
package com.m4399.gamecenter.pluginone.controllers.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.m4399.gamecenter.pluginone.PluginHost;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.manager.user.UserSexType;
import com.m4399.libs.models.auth.UserDataModel;
import com.m4399.libs.models.user.UserInfoModel;
import com.m4399.libs.utils.DateTimePickerDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    /**
     * Path of the extra-info request; its reply supplies the real name and delivery contact, which
     * the owner test expects and the other-user test expects never to be fetched.
     */
    private static final String INFO = "app/android/v3.0/user-modifyInfo.html";
    /**
     * Shares the modify path with FixUserInfoActivityTest so both stub the same endpoint.
     */
    private static final String MODIFY = FixUserInfoActivityTest.MODIFY;
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // The server answers from replies stored under the temporary folder, which the rule
        // removes after each test.
        server = PluginHost.serve(folder.getRoot());
        PluginHost.reply(folder.getRoot(), INFO, "{\"code\":100,\"result\":{\"realname\":\"张三\","
                + "\"contact\":{\"id\":5,\"phone\":\"13800000000\",\"city\":\"厦门\",\"address\":\"路1号\"}}}");
        // The owner tests open ptUid "77", the same value as the second argument here, while the
        // other-user test opens "42".
        PluginHost.login("7", "77", "Ann");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sex "2" and birthday 946728000 seconds are expected to render as 女 and 2000-01-01 in the
     * owner test, and the remark 小安 is expected only on another user's profile.
     */
    private static UserInfoActivity open(String ptUid) throws Exception {
        UserInfoModel model = new UserInfoModel();
        model.parse(new JSONObject("{\"ptUid\":\"" + ptUid + "\",\"nick\":\"Ann\",\"sex\":\"2\",\"birthday\":946728000,"
                + "\"city\":\"福建省 厦门市\",\"feel\":\"晴\",\"remark\":\"小安\"}"));
        Bundle extras = new Bundle();
        extras.putSerializable("intent.extra.goto.userinfo.model", model);
        return PluginHost.open("controllers.user.UserInfoActivity", extras);
    }

    /**
     * Reads the logged-in user back from the session so tests can see what the activity stored
     * into it.
     */
    private static UserDataModel user() {
        return (UserDataModel) ApplicationBase.getApplication().getUserCenterManager().getSession().getUser();
    }

    @Test
    public void theOwnProfileShowsItsRowsWithTheRealNameAndContactAndOpensTheNickEdit() throws Exception {
        UserInfoActivity activity = open("77");
        // The real name comes from the asynchronous info reply, so the test waits on it before
        // reading all texts at once.
        assertTrue(PluginHost.settle(() -> PluginHost.texts(activity).contains("张三")));
        List<String> texts = PluginHost.texts(activity);
        // Passing texts.toString() as the message lists every text found when any expected one is
        // missing.
        assertTrue(texts.toString(), texts.containsAll(List.of("Ann的资料", "Ann", "晴", "女", "2000-01-01", "福建省 厦门市",
                "收货地址：厦门路1号", "手机：13800000000")));
        // Besides being shown, the contact phone from the info reply is copied into the session
        // user.
        assertEquals("13800000000", user().getContractPhone());
        activity.findViewById(R.id.mUserInfoNickLayout).performClick();
        Intent fix = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FixUserInfoActivity.class.getName(), fix.getComponent().getClassName());
        // Title 1 and the current nick are what the edit screen receives as its field and starting
        // value.
        assertEquals(1, fix.getIntExtra("intent.extra.goto.fix.userinfo.title", 0));
        assertEquals("Ann", fix.getStringExtra("intent.extra.homepage.userinfo.fix.newnick"));
    }

    @Test
    public void anotherUsersProfileShowsTheRemarkRowOnly() throws Exception {
        UserInfoActivity activity = open("42");
        // Nothing to wait on here, so a fixed delay gives any request time to appear before the
        // empty check.
        PluginHost.settleFor(200);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mUserInfoRemarkNickLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.user_true_name_layout).getVisibility());
        assertTrue(PluginHost.texts(activity).contains("小安"));
        assertTrue(server.getRequests(INFO).isEmpty());
    }

    @Test
    public void openedWithoutAProfileItsRowsDoNothing() {
        // Null extras leave the activity without a model; a row click must then start nothing, so
        // the next started activity is null.
        UserInfoActivity activity = PluginHost.open("controllers.user.UserInfoActivity", null);
        PluginHost.settleFor(200);
        activity.findViewById(R.id.mUserInfoNickLayout).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void savesTheSexTheBirthdayPickedAndTheAvatar() throws Exception {
        // The modify reply returns an avatar URL on the stub server; the same reply also answers
        // the sex and birthday saves.
        PluginHost.reply(folder.getRoot(), MODIFY, "{\"code\":100,\"result\":{\"sface\":\"" + server.getBaseUrl() + "icons/new.png\"}}");
        UserInfoActivity activity = open("77");
        activity.findViewById(R.id.mUserInfoSexLayout).performClick();
        // Item 0 of the sex dialog must give Boy in the session and be sent as sex "1".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(PluginHost.settle(() -> user().getSex() == UserSexType.Boy));
        assertEquals("1", server.getRequests(MODIFY).get(0).params.get("sex"));

        activity.findViewById(R.id.mUserInfoBirthdayLayout).performClick();
        // The short delay lets the picker fragment be added before it is looked up by tag.
        PluginHost.settleFor(50);
        DateTimePickerDialog picker = (DateTimePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("timePickerFragment");
        picker.onDateSet(null, 2001, 2, 9); // 9 March 2001 on the platform's picker
        // Waits until the stored birthday differs from the opened 946728000 and is not zero,
        // meaning the save has landed.
        assertTrue(PluginHost.settle(() -> user().getBirthday() != 946728000L && user().getBirthday() != 0));
        // Birthday is kept in seconds, so it is multiplied by 1000 for Date; formatted in the
        // default zone it must read 2001-03-09.
        assertEquals("2001-03-09", new SimpleDateFormat("yyyy-MM-dd").format(new Date(user().getBirthday() * 1000)));
        // The second modify request (index 1) carries the same seconds value as the session.
        assertEquals(String.valueOf(user().getBirthday()), server.getRequests(MODIFY).get(1).params.get("birthday"));

        File picture = folder.newFile("face.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        activity.findViewById(R.id.item_icon_layout).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Item 0 of the avatar dialog launches a gallery pick for result, which the test answers
        // with the temp file's URI.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Success shows when the session icon becomes the URL from the modify reply.
        assertTrue(PluginHost.settle(() -> (server.getBaseUrl() + "icons/new.png").equals(user().getUserIcon())));
        // The third request (index 2) uploads with the image param set to the file name.
        assertEquals("face.jpg", server.getRequests(MODIFY).get(2).params.get("image"));
    }
}
