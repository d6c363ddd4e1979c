/*
 * Robolectric tests of the task detail screen, its image pager and the help page, each fed canned
 * replies through the base class. openDetail opens the detail for app 7 and task 70. The tests
 * then wait with settleTimed for the screen's texts or for the requests the ApiServer recorded,
 * and click views to check which Activity starts or which request goes out. Network loss is
 * simulated by clearing the shadow ConnectivityManager's active network and later restoring the
 * saved one.
 */
package cn.m4399.offerwall;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.m4399.gamecenter.pluginone.PluginHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import cn.m4399.offerwall.view.DetailTaskInfoActivity;
import cn.m4399.offerwall.view.TaskDefineActivity;
import cn.m4399.offerwall.view.ViewPagerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailTest extends OfferWallTestBase {

    private DetailTaskInfoActivity openDetail() {
        // These extras name the task the screen loads; the test checks them against the app_id and
        // task_id the detail request sends.
        Intent intent = new Intent(app, DetailTaskInfoActivity.class).putExtra("app_id", "7")
                .putExtra("task_id", "70").putExtra("app_task_state", 1)
                .putExtra("package_name", "com.example.a").putExtra("apk_url", "http://files.example/a.apk");
        // setup drives the Activity through create, start and resume, so its first detail load has
        // already begun when this returns.
        return Robolectric.buildActivity(DetailTaskInfoActivity.class, intent).setup().get();
    }

    @Test
    public void theDetailShowsTheTaskItsPostersAndStartsIt() throws Exception {
        // APP has only one closing brace, at its end, so the replace adds app_version and
        // which_day inside the normal_info object.
        reply(DETAIL, "{\"normal_info\":" + String.format(APP, 1).replace("}", ",\"app_version\":\"1.2\",\"which_day\":1}")
                + ",\"daily_info\":[{\"task_intro\":\"Open it today\",\"acquired_points\":\"5\",\"daily_task_state\":1}],"
                + "\"intro_info\":{\"poster_url\":[\"http://img.example/1.png\",\"http://img.example/2.png\"],"
                + "\"video\":{},\"detail_intro\":\"A long story\"}}");
        reply(JOIN_TASK, "{\"app_id\":\"7\",\"task_id\":\"70\",\"task_info\":{\"page_stay\":[]}}");
        DetailTaskInfoActivity detail = openDetail();
        // The app name appearing shows that the detail reply has been bound to the views.
        assertTrue(settleTimed(() -> PluginHost.texts(detail).contains("Game A")));
        List<String> texts = PluginHost.texts(detail);
        // 1M is how the 1048576-byte package_size from APP is expected to appear.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("1.2", "1M", "下载", "Open it today", "A long story")));
        assertEquals("7", server.getRequests(DETAIL).get(0).params.get("app_id"));
        assertEquals("70", server.getRequests(DETAIL).get(0).params.get("task_id"));

        RecyclerView posters = (RecyclerView) detail.findViewById(R.id.rv_app_info_image);
        // Clicking the second poster passes the pager the full list of two URLs and the index 1.
        posters.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent pager = shadowOf(detail).getNextStartedActivity();
        assertEquals(2, pager.getStringArrayListExtra("ImageUrls").size());
        assertEquals(1, pager.getIntExtra("ImagePosition", -1));

        detail.findViewById(R.id.btn_start_task).performClick();
        assertTrue(settleTimed(() -> !server.getRequests(JOIN_TASK).isEmpty()));
        assertEquals("70", server.getRequests(JOIN_TASK).get(0).params.get("task_id"));
    }

    @Test
    public void aDetailWithoutPostersShowsTheTaskWithoutThePosterCard() throws Exception {
        // intro_info has no poster_url here, and that case must hide the poster card.
        reply(DETAIL, "{\"normal_info\":" + String.format(APP, 1) + ",\"daily_info\":[],"
                + "\"intro_info\":{\"video\":{},\"detail_intro\":\"A long story\"}}");
        DetailTaskInfoActivity detail = openDetail();
        assertTrue(settleTimed(() -> PluginHost.texts(detail).contains("A long story")));
        assertEquals(View.GONE, detail.findViewById(R.id.cv_poster_list).getVisibility());
    }

    @Test
    public void twoRefreshesBeforeAnyReplyEachRunTheirOwnLoad() throws Exception {
        reply(DETAIL, "{\"normal_info\":" + String.format(APP, 1) + ",\"daily_info\":[],"
                + "\"intro_info\":{\"video\":{},\"detail_intro\":\"A long story\"}}");
        DetailTaskInfoActivity detail = openDetail();
        // Both refreshes are made before the opening load gets its reply, so three loads overlap.
        detail.onRefresh();
        detail.onRefresh();
        // Three detail requests are expected, one from opening and one per refresh, and the text
        // must still end up shown.
        assertTrue(settleTimed(() -> server.getRequests(DETAIL).size() == 3 && PluginHost.texts(detail).contains("A long story")));
        // The test runs on for 300 ms after the check, so replies that arrive late are handled
        // within it.
        PluginHost.settleFor(300);
    }

    @Test
    public void theImagePagerCountsThePages() {
        Intent intent = new Intent(app, ViewPagerActivity.class).putExtra("ImagePosition", 1)
                .putStringArrayListExtra("ImageUrls", new java.util.ArrayList<>(java.util.Arrays.asList("a", "b", "c")));
        ViewPagerActivity pager = Robolectric.buildActivity(ViewPagerActivity.class, intent).setup().get();
        // The page label counts from one: ImagePosition 1 of three URLs reads 2/3, and moving to
        // item 2 reads 3/3.
        assertTrue(PluginHost.texts(pager).contains("2/3"));
        ((ViewPager) pager.findViewById(R.id.view_pager)).setCurrentItem(2);
        assertTrue(PluginHost.texts(pager).contains("3/3"));
    }

    @Test
    public void theHelpPageLoadsItsUrlAndRetriesAfterNoNetwork() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(app.CONNECTIVITY_SERVICE);
        // The active network is saved first so the retry below can run with a connection again.
        NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        TaskDefineActivity help = Robolectric.buildActivity(TaskDefineActivity.class).setup().get();
        WebView web = (WebView) help.findViewById(R.id.my_webView);
        // With no active network, the page is expected to show its no-network view instead of
        // loading.
        assertTrue(settleTimed(() -> help.findViewById(R.id.no_network_view).getVisibility() == View.VISIBLE));

        shadowOf(cm).setActiveNetworkInfo(connected);
        help.findViewById(R.id.btn_retry).performClick();
        assertTrue(settleTimed(() -> shadowOf(web).getLastLoadedUrl() != null));
        // The loaded URL is the ApiServer's base plus the help page path, with id 1 and a numeric
        // v parameter.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl()
                .matches(server.getBaseUrl() + "jifenqiang/info\\.html\\?id=1&v=\\d+"));
    }
}
