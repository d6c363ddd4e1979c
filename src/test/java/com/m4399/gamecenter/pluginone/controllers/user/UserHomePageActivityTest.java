/*
 * Drives a user's home page against an ApiServer that answers the user-info, comments, follow and
 * modify endpoints, with a user logged in. The page is loaded by ptuid or by old uid, and these
 * tests check the header texts, the visitor avatars, the routes opened from the header, and a
 * follow with its broadcast. They also cover the own page, which reloads on a session change and
 * rebuilds its visitor row, comment paging with the startKey from the info reply, the result of
 * the profile screen, and a cover set from the album.
 */
package com.m4399.gamecenter.pluginone.controllers.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;

import com.m4399.gamecenter.pluginone.PluginHost;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.manager.LocalAlbumManagerImp;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.manager.user.UserCenterManager;
import com.m4399.libs.models.auth.UserDataModel;
import com.m4399.libs.models.user.UserAttentionState;
import com.m4399.libs.models.user.UserInfoModel;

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
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;

import static com.m4399.gamecenter.pluginone.PluginHost.lastRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserHomePageActivityTest {
    private static final String INFO = "app/android/v3.3/user-info.html";
    private static final String COMMENTS = "app/android/v3.3/user-comments.html";
    /**
     * The follow endpoint; its action parameter says whether to follow.
     */
    private static final String FOLLOW = "app/android/v2.1.0/friend-attention.html";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = PluginHost.serve(folder.getRoot());
        // The logged-in id 77 is the ptUid that the own-page tests load, which makes those pages
        // the user's own.
        PluginHost.login("7", "77", "Ann");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Only ptUid, nick and visitor list vary; the visitor count stays 2 whatever the list holds,
     * and the one comment comes with startKey k2 and more true, so a next comment page can be
     * asked for.
     */
    private void replyInfo(String ptUid, String nick, String visitors) throws Exception {
        PluginHost.reply(folder.getRoot(), INFO, "{\"code\":100,\"result\":{\"ptUid\":\"" + ptUid + "\",\"uid\":\"4\","
                + "\"nick\":\"" + nick + "\",\"star\":\"狮子座\",\"sex\":\"2\",\"city\":\"厦门\",\"level\":\"5\",\"feel\":\"你好\",\"MobileClientUser\":true,"
                + "\"numTopic\":3,\"numGame\":4,\"numFollow\":5,\"numFans\":6,\"numPhoto\":7,\"numFeed\":8,"
                + "\"visitor\":{\"count\":2,\"dataList\":[" + visitors + "]},\"tagList\":[{\"id\":\"1\",\"name\":\"篮球\"}],"
                + "\"comments\":{\"list\":[{\"id\":\"c1\",\"ptUid\":\"9\",\"fnick\":\"Bo\",\"content\":\"Hi\"}],\"startKey\":\"k2\",\"more\":true}}}");
    }

    /**
     * key chooses how the page names its user: by ptuid or by old uid.
     */
    private static UserHomePageActivity open(String key, String value, String nick) {
        Bundle extras = new Bundle();
        extras.putString(key, value);
        extras.putString("intent.extra.goto.user.homepage.title.nick", nick);
        return PluginHost.open("controllers.user.UserHomePageActivity", extras);
    }

    /** Lays the screen out and lets it draw, so that what waits for a measured view runs. */
    private static void draw(Activity activity) {
        PluginHost.texts(activity);
        // Pending main-looper work is run first, then pre-draw listeners fire, since the visitor
        // row is filled only once the header has a measured size.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
    }

    private static UserHomePageFragment fragment(UserHomePageActivity activity) {
        return (UserHomePageFragment) activity.getSupportFragmentManager().findFragmentByTag("UserHomePageFragment");
    }

    @Test
    public void showsAnotherUsersPageAndItsHeaderOpensTheirScreens() throws Exception {
        replyInfo("42", "Lin", "{\"ptUid\":\"5\"},{\"ptUid\":\"6\"}");
        UserHomePageActivity activity = open("intent.extra.goto.user.homepage.user.ptuid", "42", "Lin");
        assertTrue(PluginHost.settle(() -> PluginHost.texts(activity).contains("Hi")));
        // The user-info request sends the ptuid as pt_uid.
        assertEquals("42", server.getRequests(INFO).get(0).params.get("pt_uid"));
        // Another user's page leaves the session user's star empty, while the own page copies it
        // in.
        assertEquals("", ((UserDataModel) ApplicationBase.getApplication().getUserCenterManager().getSession().getUser()).getStar());
        List<String> texts = PluginHost.texts(activity);
        // The counts 3 to 7 come from numTopic, numGame, numFollow, numFans and numPhoto, and the
        // visitor text is the count 2 followed by two spaces.
        assertTrue(texts.toString(), texts.containsAll(List.of("个人主页", "关注", "Lin", "Lv5", "厦门", "你好", "3", "4", "5", "6",
                "7", "2  访客", "篮球", "Bo", "留言")));
        draw(activity);
        ViewGroup visitors = (ViewGroup) activity.findViewById(R.id.mVisitorsLayoutRoot);
        assertEquals(2, visitors.getChildCount());
        // The second avatar belongs to the second visitor, ptUid 6, and opens that user's page.
        visitors.getChildAt(1).performClick();
        assertEquals("6", lastRequest().extras.getString("intent.extra.goto.user.homepage.user.ptuid"));

        // Each header item starts its screen through the router, so the last request shows the
        // route.
        activity.findViewById(R.id.user_info_list_topic).performClick();
        assertEquals("com.m4399.gamecenter.pluginone.controllers.user.UserTopicActivity", lastRequest().route);
        activity.findViewById(R.id.user_info_list_header_fans_num).performClick();
        assertEquals("com.m4399.gamecenter.pluginone.controllers.user.UserFansActivity", lastRequest().route);
        assertEquals("42", lastRequest().extras.getString("intent.extra.goto.user.homepage.user.ptuid"));
        activity.findViewById(R.id.mVisitorsLayout).performClick();
        assertEquals("com.m4399.gamecenter.pluginone.controllers.user.UserVisitorListActivity", lastRequest().route);
    }

    @Test
    public void followingSavesAndTellsTheFansListsByTheirAction() throws Exception {
        replyInfo("42", "Lin", "");
        PluginHost.reply(folder.getRoot(), FOLLOW, "{\"code\":100,\"result\":{}}");
        List<Intent> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, new IntentFilter("intent.action.user.attention"));
        // The receiver is registered before the page opens, so it catches the follow broadcast.
        UserHomePageActivity activity = open("intent.extra.goto.user.homepage.user.ptuid", "42", "Lin");
        assertTrue(PluginHost.settle(() -> PluginHost.texts(activity).contains("Hi")));
        activity.findViewById(R.id.userHomePageAddAttention).performClick();
        assertTrue(PluginHost.settle(() -> !heard.isEmpty()));
        // The follow tap posts action follow to the follow endpoint.
        assertEquals("follow", server.getRequests(FOLLOW).get(0).params.get("action"));
        assertEquals("42", heard.get(0).getStringExtra("intent.extra.user.attention.uid"));
        // The broadcast carries the followed ptUid and the attention state attentionHeSingle.
        assertEquals(UserAttentionState.attentionHeSingle, heard.get(0).getSerializableExtra("intent.extra.user.attention.state"));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // On success the button text changes to the followed label.
        assertTrue(PluginHost.texts(activity).contains("已关注"));
    }

    @Test
    public void theOwnPageTakesTheNickItWasGivenAndRebuildsTheVisitorsOnReload() throws Exception {
        // The reply nick is empty here, so the nick shown must come from the extras.
        replyInfo("77", "", "{\"ptUid\":\"5\"},{\"ptUid\":\"6\"}");
        UserHomePageActivity activity = open("intent.extra.goto.user.homepage.user.ptuid", "77", "Ann");
        assertTrue(PluginHost.settle(() -> PluginHost.texts(activity).contains("Hi")));
        List<String> texts = PluginHost.texts(activity);
        assertTrue(texts.toString(), texts.contains("我的主页") && texts.contains("Ann"));
        // Loading the own page writes the star from the reply into the session user.
        assertEquals("狮子座", ((UserDataModel) ApplicationBase.getApplication().getUserCenterManager().getSession().getUser()).getStar());
        // The follow bar is hidden on the own page, and no sex icon is set even though the reply
        // has sex 2.
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.userHomePageFollowCustomBar).getVisibility());
        assertEquals(null, ((android.widget.ImageView) activity.findViewById(R.id.user_info_list_header_sex)).getDrawable());
        draw(activity);
        ViewGroup visitors = (ViewGroup) activity.findViewById(R.id.mVisitorsLayoutRoot);
        assertEquals(2, visitors.getChildCount());

        // The new reply has one visitor while the count stays 2.
        replyInfo("77", "", "{\"ptUid\":\"5\"}");
        ((UserCenterManager) ApplicationBase.getApplication().getUserCenterManager()).localUserModel();
        assertTrue(PluginHost.settle(() -> server.getRequests(INFO).size() == 2 && PluginHost.texts(activity).contains("Hi")));
        draw(activity);
        // The same row view now holds one child, so a reload rebuilds the avatars instead of
        // adding to them.
        assertEquals(1, visitors.getChildCount());
    }

    @Test
    public void aPageOpenedByOldUidPagesTheCommentsOfTheOwnerItLearns() throws Exception {
        replyInfo("42", "Lin", "");
        PluginHost.reply(folder.getRoot(), COMMENTS, "{\"code\":100,\"result\":{\"list\":[{\"id\":\"c2\",\"ptUid\":\"8\",\"fnick\":\"Cy\",\"content\":\"Yo\"}]}}");
        // Opened by old uid 4 with no nick.
        UserHomePageActivity activity = open("intent.extra.goto.user.homepage.user.uid.old", "4", "");
        assertTrue(PluginHost.settle(() -> PluginHost.texts(activity).contains("Hi")));
        // The old uid is sent as the uid parameter.
        assertEquals("4", server.getRequests(INFO).get(0).params.get("uid"));
        fragment(activity).onLastItemVisible();
        assertTrue(PluginHost.settle(() -> PluginHost.texts(activity).contains("Yo")));
        // The next comment page uses the ptUid 42 learned from the info reply, not the old uid,
        // and the startKey k2 from that reply.
        assertEquals("42", server.getRequests(COMMENTS).get(0).params.get("pt_uid"));
        assertEquals("k2", server.getRequests(COMMENTS).get(0).params.get("startKey"));
    }

    @Test
    public void theProfileScreensResultReachesThePage() throws Exception {
        replyInfo("42", "Lin", "");
        UserHomePageActivity activity = open("intent.extra.goto.user.homepage.user.ptuid", "42", "Lin");
        assertTrue(PluginHost.settle(() -> PluginHost.texts(activity).contains("Hi")));
        activity.findViewById(R.id.iv_user_icon_view).performClick();
        // Tapping the avatar opens the profile screen for a result.
        Intent profile = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());

        // a profile edit gives resultCode 1 and no model; a remark gives the model back too
        shadowOf(activity).receiveResult(profile, Activity.RESULT_OK, new Intent().putExtra("resultCode", 1));
        UserInfoModel edited = new UserInfoModel();
        edited.setRemark("老林");
        shadowOf(activity).receiveResult(profile, Activity.RESULT_OK,
                new Intent().putExtra("resultCode", 1).putExtra("intent.extra.homepage.userinfo.fix.newremark", edited));
        // Lets the page handle both results before the avatar is tapped again.
        PluginHost.settleFor(100);
        activity.findViewById(R.id.iv_user_icon_view).performClick();
        UserInfoModel shown = (UserInfoModel) shadowOf(activity).getNextStartedActivityForResult().intent
                .getSerializableExtra("intent.extra.goto.userinfo.model");
        // The model handed to the profile screen now holds the remark from the second result.
        assertEquals("老林", shown.getRemark());
    }

    @Test
    public void theOwnerSetsTheCoverFromTheAlbum() throws Exception {
        replyInfo("77", "Ann", "");
        // The modify reply returns the new background path, which the page is expected to store on
        // the session user.
        PluginHost.reply(folder.getRoot(), FixUserInfoActivityTest.MODIFY, "{\"code\":100,\"result\":{\"background\":\"bg/77.jpg\"}}");
        UserHomePageActivity activity = open("intent.extra.goto.user.homepage.user.ptuid", "77", "Ann");
        assertTrue(PluginHost.settle(() -> PluginHost.texts(activity).contains("Hi")));
        activity.findViewById(R.id.user_info_list_header_background).performClick();
        // The album item of the dialog the cover tap shows.
        UserTopicActivityTest.tap(ShadowDialog.getLatestDialog(), "从相册选择");
        assertEquals(LocalAlbumManagerImp.PICKER_ROUTE, lastRequest().route);
        File cover = folder.newFile("cover.jpg");
        ArrayList<String> picked = new ArrayList<>(List.of("file://" + cover.getPath()));
        // The album manager hands back one picked file URI, as the picker would.
        ApplicationBase.getApplication().getAlbumManager().returnPictures(picked);
        UserDataModel user = (UserDataModel) ApplicationBase.getApplication().getUserCenterManager().getSession().getUser();
        assertTrue(PluginHost.settle(() -> "bg/77.jpg".equals(user.getBackgroundUrl())));
        // The upload sends the picked file's name in the bg parameter.
        assertEquals("cover.jpg", server.getRequests(FixUserInfoActivityTest.MODIFY).get(0).params.get("bg"));
    }
}
