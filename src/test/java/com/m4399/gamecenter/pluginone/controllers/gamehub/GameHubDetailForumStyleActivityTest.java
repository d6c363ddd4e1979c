/*
 * Robolectric tests for the forum-style game hub screen: its header, tabbed topic lists, strategy
 * tab and more menu. Each test writes the forum-detail JSON through open, whose tabs, gameHubType
 * and joined arguments choose between the tabbed and single-list layouts. It then opens the
 * activity for hub 3 and forum 12 and waits for the first normal topic to render. Views are found
 * by visible text or id, and clicks are checked through the last RouterManager request, which
 * setUp clears while starting a new ApiServer that tearDown stops. Paging and header scrolling are
 * driven by reaching into the nested fragments by tag and index.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.PluginHost;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.manager.router.RouterManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.List;

import stubserver.ApiServer;

import static com.m4399.gamecenter.pluginone.PluginHost.lastRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameHubDetailForumStyleActivityTest {
    private static final String DETAIL = "app/forums/android/v3.0/forum-detail.html";
    /**
     * Strategy tab's request path. Only tests that show that tab write a reply for it.
     */
    private static final String STRATEGY = "app/android/v2.1.1/news-gameIndex.html";
    /**
     * Plugin routes are recorded as full class names under this package.
     */
    private static final String ROUTE = "com.m4399.gamecenter.pluginone.controllers.gamehub.";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = PluginHost.serve(folder.getRoot());
        RouterManager.getRequests().clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * tabs is a raw list of tab objects spliced into the JSON, type is the hub type (2 for tabbed,
     * 1 for the single-list test), and joined decides between the join button and the quit menu
     * item. The config supplies postKindId 4, which the write button later passes on.
     */
    private android.support.v4.app.FragmentActivity open(String tabs, int type, boolean joined) throws Exception {
        PluginHost.reply(folder.getRoot(), DETAIL, "{\"code\":100,\"result\":{\"startKey\":\"p2\",\"more\":true,"
                + "\"basicInfo\":{\"title\":\"Dragon Hub\",\"numUser\":120,\"gameHubType\":" + type + ",\"joined\":" + joined
                + ",\"config\":{\"postThread\":true,\"postKindId\":\"4\",\"postKindName\":\"Talk\"},"
                + "\"game\":{\"id\":77,\"name\":\"Dragon\",\"package\":\"com.dragon\"},\"tabs\":[" + tabs + "]},"
                + "\"topList\":[{\"tid\":9,\"subject\":\"Rules\"}],"
                + "\"normalList\":[{\"tid\":501,\"forumId\":12,\"quanId\":3,\"subject\":\"Best builds\"}]}}");
        PluginHost.login("1", "42", "Ann");
        Bundle extras = new Bundle();
        // These two extras become the detail request's id and forumsId parameters.
        extras.putInt("intent.extra.gamehub.id", 3);
        extras.putInt("intent.extra.gamehub.forums.id", 12);
        // touched, as on a phone: out of touch mode the list would scroll to its first selectable row past
        // the pull-to-refresh header, and that scroll slides the hub header away
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        android.support.v4.app.FragmentActivity activity = PluginHost.open("controllers.gamehub.GameHubDetailForumStyleActivity", extras);
        assertTrue(PluginHost.settle(() -> PluginHost.texts(activity).contains("Best builds")));
        return activity;
    }

    /**
     * Depth-first search that returns the first shown TextView whose whole text equals text, or
     * null. isShown skips matches that are hidden themselves or through an ancestor.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Climbs from the row showing subject up to the ListView that holds it, so tests can click
     * rows of whichever list is on screen. The subject must be showing, or row is null.
     */
    private static ListView topicList(Activity activity, String subject) {
        View row = withText(activity.getWindow().getDecorView(), subject);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        return (ListView) row.getParent();
    }

    @Test
    public void tabPageShowsTheHeaderTabsAndTopicsAndItsButtonsOpenTheirScreens() throws Exception {
        android.support.v4.app.FragmentActivity activity = open("{\"type\":\"all\",\"kindName\":\"All\"},{\"type\":\"essence\",\"kindName\":\"Essence\"},"
                + "{\"type\":\"strategy\",\"kindName\":\"Guides\"}", 2, false);
        ApiServer.Request request = server.getRequests(DETAIL).get(0);
        assertEquals("3", request.params.get("id"));
        assertEquals("12", request.params.get("forumsId"));
        // Besides the two ids, the first request carries ord=lp.
        assertEquals("lp", request.params.get("ord"));
        List<String> texts = PluginHost.texts(activity);
        // 120 is numUser with a suffix added. All, Essence and Guides are the tab kind names, and
        // Rules is the top-list subject.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Dragon Hub", "120人", "All", "Essence", "Guides", "Rules")));

        ListView topics = topicList(activity, "Best builds");
        // The first topic row follows the header views, so its position equals the header count;
        // here that row is normal topic 501.
        int row = topics.getHeaderViewsCount();
        topics.performItemClick(topics.getChildAt(row), row, 0);
        assertEquals(ROUTE + "GameHubForumTopicActivity", lastRequest().route);
        assertEquals(501, lastRequest().extras.getInt("intent.extra.gamehub.topic.id"));

        // With joined false the header shows a join button, whose route sends op join with the hub
        // and forum ids.
        withText(activity.getWindow().getDecorView(), "加入").performClick();
        assertEquals(ROUTE + "GameHubOptRouterCallback", lastRequest().route);
        assertEquals("join", lastRequest().extras.getString("op"));
        assertEquals("3", lastRequest().extras.getString("id"));
        assertEquals("12", lastRequest().extras.getString("intent.extra.gamehub.forums.id"));

        ViewGroup header = (ViewGroup) activity.findViewById(R.id.gamehubDetailHeader);
        // The header's first child opens the game detail, passing the game id 77 as an int.
        header.getChildAt(0).performClick();
        assertEquals("host://game/detail", lastRequest().route);
        assertEquals(77, lastRequest().extras.getInt("intent.extra.game.id"));

        // Second page with one topic. onLastItemVisible is called on the first child fragment of
        // the first tab page instead of scrolling.
        PluginHost.reply(folder.getRoot(), DETAIL, "{\"code\":100,\"result\":{\"normalList\":[{\"tid\":502,\"subject\":\"Page two\"}]}}");
        ((GameHubDetailBaseTopicFragment) activity.getSupportFragmentManager().findFragmentByTag("GameHubDetailForumStyleFragment")
                .getChildFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0)).onLastItemVisible();
        assertTrue(PluginHost.settle(() -> PluginHost.texts(activity).contains("Page two")));
        // The second detail request resumes from the first reply's startKey, p2.
        assertEquals("p2", server.getRequests(DETAIL).get(1).params.get("startKey"));

        // The floating write button passes the config's postKindId 4 and the forum id 12.
        activity.findViewById(R.id.writeTopicFloatBtn).performClick();
        assertEquals(ROUTE + "GameHubDetailTopicAddActivity", lastRequest().route);
        assertEquals("4", lastRequest().extras.getString("intent.extra.gamehub.kind.id"));
        assertEquals(12, lastRequest().extras.getInt("intent.extra.game.forums.id"));

        // the topics scrolled on: the hub header slides away above the tabs
        ((GameHubDetailForumStyleTabFragment) activity.getSupportFragmentManager().findFragmentByTag("GameHubDetailForumStyleFragment")
                .getChildFragmentManager().getFragments().get(0)).scrollUp();
        // Advances the main looper by 300 ms so the header's slide can run before its translation
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        PluginHost.texts(activity);
        // mLineView must have moved up by the full header height, within half a pixel.
        assertEquals(-header.getHeight(), activity.findViewById(R.id.mLineView).getTranslationY(), 0.5f);
    }

    @Test
    public void theStrategyTabListsTheGuideDirectoriesOfTheGame() throws Exception {
        // One directory with key boss and type 1, and an empty news list, so only the directory
        // row shows.
        PluginHost.reply(folder.getRoot(), STRATEGY, "{\"code\":100,\"result\":{\"dir_list\":["
                + "{\"name\":\"Boss videos\",\"num\":\"6\",\"type\":\"1\",\"key\":\"boss\"}],\"list\":{\"data\":[]}}}");
        Activity activity = open("{\"type\":\"all\",\"kindName\":\"All\"},{\"type\":\"strategy\",\"kindName\":\"Guides\"}", 2, false);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        assertTrue(PluginHost.settle(() -> PluginHost.texts(activity).contains("Boss videos")));
        // The strategy request is keyed by the game id 77 from the detail reply, not by the hub id
        // 3.
        assertEquals("77", server.getRequests(STRATEGY).get(0).params.get("gameId"));

        ListView dirs = topicList(activity, "Boss videos");
        int row = dirs.getHeaderViewsCount();
        // Clicking the directory passes its key and type on as strings.
        dirs.performItemClick(dirs.getChildAt(row), row, 0);
        assertEquals(ROUTE + "GameHubGameVideoAndNewsListActivity", lastRequest().route);
        assertEquals("boss", lastRequest().extras.getString("intent.extra.gamehub.strategy.key"));
        assertEquals("1", lastRequest().extras.getString("intent.extra.gamehub.game.type"));

        ((View) withText(activity.getWindow().getDecorView(), "搜索攻略").getParent()).performClick();
        assertEquals(ROUTE + "GameHubDetailStrategySearchActivity", lastRequest().route);
        assertEquals("77", lastRequest().extras.getString("intent.extra.gamehub.game.id"));
    }

    @Test
    public void aSingleListHubOffersTheTalentListAndQuittingInItsMoreMenu() throws Exception {
        // Hub type 1 with a single tab and joined true: no tab strip is drawn, so the kind name
        // All is absent.
        Activity activity = open("{\"type\":\"all\",\"kindName\":\"All\"}", 1, true);
        assertFalse(PluginHost.texts(activity).contains("All"));
        com.markupartist.android.widget.ActionBar bar = (com.markupartist.android.widget.ActionBar) activity.findViewById(R.id.actionbar);
        // The last action view opens the more menu, which holds two items: the talent list first
        // and quitting second.
        bar.getActionView(bar.getActionCount() - 1).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(2, menu.getMenu().size());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        assertEquals(ROUTE + "GameHubTalentActivity", lastRequest().route);
        // The talent screen is told that the user has joined.
        assertTrue(lastRequest().extras.getBoolean("intent.extra.gamehub.isjoined"));

        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        assertEquals(ROUTE + "GameHubOptRouterCallback", lastRequest().route);
        assertEquals("quit", lastRequest().extras.getString("op"));
        PluginHost.settleFor(1000); // the quit request's reply lands in this test, not in the next
    }

    @Test
    public void aNewsOfTheStrategyTabOpensTheInformationDetailWithNoGameNameForItsIcon() throws Exception {
        // A news item whose news_id 41, not its id 9, is what the detail screen opens with. Its
        // litpic becomes the information icon.
        PluginHost.reply(folder.getRoot(), STRATEGY, "{\"code\":100,\"result\":{\"dir_list\":[],\"list\":{\"data\":["
                + "{\"id\":\"9\",\"news_id\":41,\"title\":\"Boss guide\",\"litpic\":\"http://img/b.png\",\"type\":\"0\"}]}}}");
        Activity activity = open("{\"type\":\"all\",\"kindName\":\"All\"},{\"type\":\"strategy\",\"kindName\":\"Guides\"}", 2, false);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        assertTrue(PluginHost.settle(() -> PluginHost.texts(activity).contains("Boss guide")));
        ListView news = topicList(activity, "Boss guide");
        int row = news.getHeaderViewsCount();
        news.performItemClick(news.getChildAt(row), row, 0);
        assertEquals("host://information/detail", lastRequest().route);
        assertEquals(41, lastRequest().extras.getInt("intent.extra.information.id"));
        assertEquals("", lastRequest().extras.getString("intent.extra.game.icon"));
        assertEquals("http://img/b.png", lastRequest().extras.getString("intent.extra.information.icon"));
    }
}
