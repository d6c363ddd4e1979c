/*
 * Robolectric tests of the offer wall's main screen, opened through showOfferWall and next. The
 * screen's fragments act as tabs. Index 0 holds the list from the ad list request and index 1 the
 * list from the extra list request, each in a RecyclerView whose position 0 opens the help page.
 * As a result, a task sits one position further down than in getTasks. The tests wait on row
 * counts with settleTimed, then click rows, send broadcasts or call the fragment's callbacks, and
 * check the recorded requests and the tasks' states.
 */
package cn.m4399.offerwall;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;

import com.m4399.gamecenter.pluginone.PluginHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.m4399.offerwall.api.FtnnOfferWall;
import cn.m4399.offerwall.core.TaskAdapter;
import cn.m4399.offerwall.core.TaskInfo;
import cn.m4399.offerwall.model.bean.EventBean;
import cn.m4399.offerwall.model.bean.EventBeanImpl;
import cn.m4399.offerwall.view.IW_MainActivity;
import cn.m4399.offerwall.view.RecommendFragment;
import cn.m4399.offerwall.view.TaskDefineActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallTest extends OfferWallTestBase {
    /**
     * A single app, which gives its tab two rows.
     */
    private static final String LIST_OF_ONE = "{\"point_unit\":\"盒币\",\"ad_list\":[" + String.format(APP, 1) + "]}";

    private IW_MainActivity openWall() {
        // The wall is opened from a plain Activity, and the Activity it starts is then built with
        // next.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FtnnOfferWall.getInstance().showOfferWall(host);
        return next(host, IW_MainActivity.class);
    }

    private static View tab(IW_MainActivity wall, int index) {
        List<Fragment> fragments = wall.getSupportFragmentManager().getFragments();
        // Fragments come in the manager's order. The result is null until the tab's fragment has
        // been added, so rows can be polled before the screen is ready.
        return fragments.size() > index ? fragments.get(index).getView() : null;
    }

    private static RecyclerView list(IW_MainActivity wall, int index) {
        return (RecyclerView) tab(wall, index).findViewById(R.id.rcv_task_info);
    }

    private static boolean rows(IW_MainActivity wall, int index, int count) {
        // True only once the tab exists and its adapter has exactly count rows.
        return tab(wall, index) != null && list(wall, index).getAdapter().getItemCount() == count;
    }

    /** Lays the screen out, so that the lists bind their rows, and gives the row's view. */
    private static View row(IW_MainActivity wall, int index, int position, int id) {
        PluginHost.texts(wall);
        View item = list(wall, index).findViewHolderForAdapterPosition(position).itemView;
        // An id of 0 gives the whole row instead of a child view.
        return id == 0 ? item : item.findViewById(id);
    }

    @Test
    public void theWallShowsBothTabsTheirAppsAndTheRedDot() throws Exception {
        reply(LIST, LIST_OF_ONE);
        // With red_point_state true, the second tab's label is checked below to start with its
        // title and to carry one ImageSpan.
        reply(EXTRA_LIST, "{\"point_unit\":\"盒币\",\"red_point_state\":true,\"ad_extra_list\":[" + String.format(APP, 4) + "]}");
        IW_MainActivity wall = openWall();
        // Each tab holds one app, so two rows apiece.
        assertTrue(settleTimed(() -> rows(wall, 0, 2) && rows(wall, 1, 2)));
        List<String> texts = PluginHost.texts(wall);
        // +50盒币 joins total_points 50 with the point_unit, and 10/50 pairs gain_points with
        // total_points.
        assertTrue(texts.toString(), texts.contains("Game A") && texts.contains("+50盒币") && texts.contains("Fun game"));
        assertTrue(texts.toString(), texts.contains("10/50") && texts.contains("Play 3 days") && texts.contains("1M"));
        assertEquals("19", server.getRequests(LIST).get(0).params.get("platform_id"));
        assertEquals("u1", server.getRequests(EXTRA_LIST).get(0).params.get("uid"));

        TabLayout tabs = (TabLayout) wall.findViewById(R.id.tab);
        CharSequence reward = tabs.getTabAt(1).getText();
        assertTrue(reward.toString(), reward.toString().startsWith("追加奖励")
                && ((Spanned) reward).getSpans(0, reward.length(), ImageSpan.class).length == 1);

        // two loads that overlap (two refreshes in a row): the later list shows
        reply(LIST, "{\"ad_list\":[" + String.format(APP, 1) + "," + String.format(APP, 1).replace("\"7\"", "\"8\"") + "]}");
        RecommendFragment recommend = (RecommendFragment) wall.getSupportFragmentManager().getFragments().get(0);
        // Both refreshes go out before either reply has come, so two loads overlap.
        recommend.onRefresh();
        recommend.onRefresh();
        // Three list requests in all, one from opening and one per refresh, and the two-app reply
        // gives three rows.
        assertTrue(settleTimed(() -> rows(wall, 0, 3) && server.getRequests(LIST).size() == 3));
        PluginHost.settleFor(300);
        // The rows still number three after the late replies have had time to arrive.
        assertTrue(rows(wall, 0, 3));
    }

    @Test
    public void serverCodesNoNetworkAndRetryShowTheirViews() throws Exception {
        // Written without the reply envelope, so the code is 83 and the message shows as a toast.
        PluginHost.reply(folder.getRoot(), LIST, "{\"code\":83,\"message\":\"任务已领完\",\"result\":{}}");
        reply(EXTRA_LIST, "{\"red_point_state\":false}");
        IW_MainActivity wall = openWall();
        assertTrue(PluginHost.settle(() -> "任务已领完".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, tab(wall, 0).findViewById(R.id.sv_emptyView).getVisibility());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(app.CONNECTIVITY_SERVICE);
        // Clearing the network makes the retry show the no-network view.
        shadowOf(cm).setActiveNetworkInfo(null);
        tab(wall, 0).findViewById(R.id.btn_retry).performClick();
        assertTrue(PluginHost.settle(() -> tab(wall, 0).findViewById(R.id.no_network_scroll_view).getVisibility() == View.VISIBLE));

        // A connected Wi-Fi network is set, so the next retry can load.
        shadowOf(cm).setDefaultNetworkActive(true);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        reply(LIST, LIST_OF_ONE);
        tab(wall, 0).findViewById(R.id.btn_retry).performClick();
        assertTrue(settleTimed(() -> rows(wall, 0, 2)));
        assertEquals(View.GONE, tab(wall, 0).findViewById(R.id.no_network_scroll_view).getVisibility());
    }

    @Test
    public void theRowButtonStartsTheTaskAndHandsItsEventToTheService() throws Exception {
        EventBeanImpl service = new EventBeanImpl();
        // Binding to the MonitorService component now hands back this EventBeanImpl, so the event
        // the screen passes on can be read from it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, "MonitorService"), service);
        reply(LIST, LIST_OF_ONE);
        reply(EXTRA_LIST, "{\"red_point_state\":false}");
        // The install entry has no package_name of its own; the event's install is expected to
        // take the outer com.example.a.
        reply(JOIN_TASK, "{\"app_id\":\"7\",\"task_id\":\"70\",\"package_name\":\"com.example.a\","
                + "\"task_info\":{\"install\":{\"id\":\"2\",\"file_name\":\"http://files.example/a.apk\"}}}");
        IW_MainActivity wall = openWall();
        assertTrue(settleTimed(() -> rows(wall, 0, 2)));
        // Position 1 is the first app row, with the help row at position 0.
        row(wall, 0, 1, R.id.btn_start_task).performClick();
        assertTrue(PluginHost.settle(() -> service.getBean() != null));
        assertEquals("7", server.getRequests(JOIN_TASK).get(0).params.get("app_id"));
        assertEquals("70", server.getRequests(JOIN_TASK).get(0).params.get("task_id"));
        assertEquals("com.example.a", service.getBean().getInstall().packageName);
        // The started task, the first in getTasks, is expected to move from state 1 to 4.
        assertEquals(4, ((TaskInfo) ((TaskAdapter<?>) list(wall, 0).getAdapter()).getTasks().get(0)).getTaskState());
        // The last broadcast sent is the one telling the service an event is waiting.
        assertEquals("cn.m4399.offerwall.noticerecieve", shadowOf(app).getBroadcastIntents().get(
                shadowOf(app).getBroadcastIntents().size() - 1).getAction());
    }

    @Test
    public void anEventThatComesBackAfterTheListWasReloadedFindsItsTaskByApp() throws Exception {
        // Apps 7 and 8 share task_id 70, so only the app id tells their tasks apart.
        reply(LIST, "{\"ad_list\":[" + String.format(APP, 1) + "," + String.format(APP, 1).replace("\"7\"", "\"8\"") + "]}");
        reply(EXTRA_LIST, "{\"red_point_state\":false}");
        IW_MainActivity wall = openWall();
        assertTrue(settleTimed(() -> rows(wall, 0, 3)));
        RecommendFragment recommend = (RecommendFragment) wall.getSupportFragmentManager().getFragments().get(0);
        recommend.onItemAction(1);
        // After the reload, only app 7 is left.
        reply(LIST, LIST_OF_ONE);
        recommend.onRefresh();
        assertTrue(settleTimed(() -> rows(wall, 0, 2)));
        // The event is for app 8, which is no longer listed; matched by app, it must leave app 7's
        // task, which has the same task id, at state 1.
        recommend.onEvent(new EventBean("8", "70"));
        assertEquals(1, ((TaskInfo) ((TaskAdapter<?>) list(wall, 0).getAdapter()).getTasks().get(0)).getTaskState());
    }

    @Test
    public void downloadProgressReachesTheRowAndItsButtonStillActsOnThatRow() throws Exception {
        // This reply has no ad_list; both apps come in the extra list, with state 4.
        reply(LIST, "{\"red_point_state\":false}");
        reply(EXTRA_LIST, "{\"red_point_state\":false,\"ad_extra_list\":[" + String.format(APP, 4) + ","
                + String.format(APP, 4).replace("\"7\"", "\"8\"") + "]}");
        IW_MainActivity wall = openWall();
        assertTrue(settleTimed(() -> rows(wall, 1, 3)));
        // The progress broadcast names app 8, the second task of the second tab.
        wall.sendBroadcast(new Intent("com.xm4399.listenTask.download.progress").putExtra("app_id", "8")
                .putExtra("com.xm4399.listenTask.download.progress", 40));
        PluginHost.settle(() -> true);
        TaskInfo task = (TaskInfo) ((TaskAdapter<?>) list(wall, 1).getAdapter()).getTasks().get(1);
        assertEquals(40, task.getProgress());
        // Position 2 is app 8's row, and its state icon must start that same app's task.
        row(wall, 1, 2, R.id.state_icon).performClick();
        assertTrue(PluginHost.settle(() -> !server.getRequests(JOIN_TASK).isEmpty()));
        assertEquals("8", server.getRequests(JOIN_TASK).get(0).params.get("app_id"));
    }

    @Test
    public void theHeaderOpensTheHelpPage() throws Exception {
        reply(LIST, LIST_OF_ONE);
        reply(EXTRA_LIST, "{\"red_point_state\":false}");
        IW_MainActivity wall = openWall();
        assertTrue(settleTimed(() -> rows(wall, 0, 2)));
        // With id 0, the click goes to position 0 as a whole.
        row(wall, 0, 0, 0).performClick();
        assertNotNull(next(wall, TaskDefineActivity.class));
    }

    @Test
    public void theWallAsksForThePhonePermission() {
        // With the phone permission denied, the screen is expected to request it.
        shadowOf(app).denyPermissions("android.permission.READ_PHONE_STATE");
        IW_MainActivity wall = openWall();
        assertEquals("android.permission.READ_PHONE_STATE",
                shadowOf(wall).getLastRequestedPermission().requestedPermissions[0]);
        PluginHost.settleFor(300);
        // No list request goes out while the permission request is pending.
        assertTrue(server.getRequests(LIST).isEmpty());
        assertFalse(server.getRequests(EXTRA_LIST).size() > 0);
    }
}
