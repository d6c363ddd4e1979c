/*
 * Robolectric tests of the recommended, necessary and guess-you-like app lists. Each test runs
 * against a stub API server that PluginHost serves from the test's temporary folder, where
 * PluginHost.reply writes the canned JSON for an endpoint path. setUp resets the local broadcast
 * singleton, starts the server, marks one package as installed and stages the app-info reply that
 * any detail dialog fetches. Each test then stages its list reply, opens the screen through
 * PluginHost and waits with settle until the adapter holds the expected rows. It then clicks
 * slides, rows or buttons and checks the router's last request, the server's recorded requests and
 * the shared download manager.
 */
package com.m4399.gamecenter.pluginone.controllers.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.m4399.gamecenter.pluginone.PluginHost;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.view.home.DialogAlertAppDetail;
import com.m4399.gamecenter.pluginone.view.home.RecommendAppListViewCell;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.manager.download.DownloadStatus;
import com.m4399.libs.manager.router.RouterManager;
import com.m4399.libs.ui.widget.ImageSliderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.ApiServer;

import static com.m4399.gamecenter.pluginone.PluginHost.lastRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppListsTest {
    /**
     * Endpoint paths relative to the stub server; the same strings name the reply files and key
     * the recorded requests read back through getRequests.
     */
    private static final String RECOMMEND = "app/android/v3.0/appRecommend-recommend.html";
    private static final String NECESSARY = "app/android/v3.0/appRecommend-necessary.html";
    private static final String INFO = "app/android/v3.0/appRecommend-info.html";
    private static final String GUESS = "service/android/v1.0/game-guessLike.html";
    /**
     * JSON for one app entry, filled in order with id, name and package; version and byte size are
     * fixed so every entry parses as a complete app.
     */
    private static final String APP = "{\"id\":%d,\"appname\":\"%s\",\"packag\":\"%s\",\"version\":\"1.0\",\"size_byte\":2048}";

    /**
     * Gives each test a fresh directory for the stub replies, so no reply staged by one test is
     * seen by another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // Clears the static LocalBroadcastManager instance so this test's broadcasts go through a
        // fresh manager bound to the current application, not one still holding receivers from an
        // earlier test.
        java.lang.reflect.Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        server = PluginHost.serve(folder.getRoot());
        // Registers com.example.installed with the shadow package manager; lists built from the
        // replies drop entries with this package, and the detail dialog shows it as installed.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        // App 5 points at the installed package, so a dialog opened for it starts with a disabled
        // installed button.
        PluginHost.reply(folder.getRoot(), INFO, "{\"code\":100,\"result\":" + String.format(APP, 5, "Notes", "com.example.installed") + "}");
    }

    @After
    public void tearDown() {
        // Stops the stub server so the next test can serve its own folder.
        server.stop();
    }

    /**
     * The id names a container whose inner ListView carries Android's standard list id, so both
     * lookups are needed to reach the list.
     */
    private static ListView list(Activity activity, int id) {
        return (ListView) activity.findViewById(id).findViewById(android.R.id.list);
    }

    @Test
    public void recommendedAppsShowSlidesAndRowsAndTheDetailButtonFollowsTheDownload() throws Exception {
        // Two apps, one not installed and one whose package is installed, plus three slides: the
        // first with tid 5 and type 1, the second with type 2 and the third with type 9.
        PluginHost.reply(folder.getRoot(), RECOMMEND, "{\"code\":100,\"result\":{\"data\":["
                + String.format(APP, 1, "Maps", "com.example.maps") + "," + String.format(APP, 2, "Had", "com.example.installed")
                + "],\"gallary\":[{\"title\":\"A\",\"tid\":5,\"type\":1},{\"title\":\"B\",\"type\":2},{\"title\":\"C\",\"type\":9}]}}");
        Activity activity = PluginHost.open("controllers.home.RecommendAppActivity", null);
        ListView list = list(activity, R.id.lv_game);
        // Headers plus exactly one row: the app with the installed package is filtered out, which
        // the text checks after this confirm.
        assertTrue(PluginHost.settle(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 1));
        assertTrue(PluginHost.texts(activity).contains("Maps"));
        assertFalse(PluginHost.texts(activity).contains("Had"));

        // the slider is the list's own header, after the pull-to-refresh one
        int rows = list.getHeaderViewsCount();
        // Relies on the slider's children following the gallery order.
        ImageSliderView slider = (ImageSliderView) list.getChildAt(rows - 1);
        // The third slide (type 9) is clicked before the second (type 2); only the route after the
        // type-2 click is asserted, and it opens the necessary-apps screen.
        slider.getChildAt(2).performClick();
        slider.getChildAt(1).performClick();
        assertEquals(NecessaryAppActivity.class.getName(), lastRequest().route);

        slider.getChildAt(0).performClick();
        // The type-1 slide opens the detail dialog and requests app info with its tid as the id.
        assertTrue(PluginHost.settle(() -> ShadowDialog.getLatestDialog() instanceof DialogAlertAppDetail));
        DialogAlertAppDetail dialog = (DialogAlertAppDetail) ShadowDialog.getLatestDialog();
        assertEquals("5", server.getRequests(INFO).get(0).params.get("id"));
        // Gives the info reply time to reach the dialog before its button is read.
        PluginHost.settleFor(50);
        assertEquals("已安装", dialog.getRightButton().getText().toString());
        assertFalse(dialog.getRightButton().isEnabled());
        // Starting a download of the same app through the application's download manager must turn
        // the already open dialog's button from the disabled installed label into the enabled
        // pause label, so the dialog follows download events.
        com.m4399.libs.models.GameInfoModel model = new com.m4399.libs.models.GameInfoModel();
        model.parse(new org.json.JSONObject(String.format(APP, 5, "Notes", "com.example.installed")));
        ApplicationBase.getApplication().getDownloadManager().startDownload(model);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        assertEquals("暂停", dialog.getRightButton().getText().toString());
        assertTrue(dialog.getRightButton().isEnabled());

        // The first row after the headers is the not-installed app; its download button starts a
        // task keyed by package name and relabels itself to pause.
        RecommendAppListViewCell row = (RecommendAppListViewCell) list.getChildAt(rows);
        ((Button) row.findViewById(R.id.btn_recommend_app_download)).performClick();
        assertEquals(DownloadStatus.Runing, ApplicationBase.getApplication().getDownloadManager()
                .getDownloadTask("com.example.maps").getStatus());
        assertEquals("暂停", ((Button) row.findViewById(R.id.btn_recommend_app_download)).getText().toString());

        // A local PACKAGE_ADDED broadcast makes the screen reload, which shows up as a second
        // request to the recommend endpoint.
        LocalBroadcastManager.getInstance(ApplicationBase.getApplication())
                .sendBroadcast(new Intent("com.m4399.gamecenter.action.PACKAGE_ADDED"));
        assertTrue(PluginHost.settle(() -> server.getRequests(RECOMMEND).size() == 2));
    }

    /**
     * Opening the list with an app id extra shows that app's detail after the list loads; the
     * one-second idle runs delayed main-looper work before the info request is awaited. The staged
     * info reply still describes app 5, so only the requested id is checked.
     */
    @Test
    public void theRecommendListOpenedForAnAppShowsThatAppsDetail() throws Exception {
        PluginHost.reply(folder.getRoot(), RECOMMEND, "{\"code\":100,\"result\":{\"data\":["
                + String.format(APP, 1, "Maps", "com.example.maps") + "," + String.format(APP, 3, "Chess", "com.example.chess") + "]}}");
        Bundle extras = new Bundle();
        extras.putInt("intent.extra.recommend.list.app.id", 1);
        Activity activity = PluginHost.open("controllers.home.RecommendAppActivity", extras);
        assertTrue(PluginHost.settle(() -> PluginHost.texts(activity).contains("Maps")));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(PluginHost.settle(() -> !server.getRequests(INFO).isEmpty()));
        assertEquals("1", server.getRequests(INFO).get(0).params.get("id"));
    }

    @Test
    public void necessaryAppsShowFourPerCategoryAndAGameOpensItsDetail() throws Exception {
        // Five apps, App1 to App5, joined with commas for one category.
        StringBuilder apps = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            apps.append(i > 1 ? "," : "").append(String.format(APP, i, "App" + i, "com.example.a" + i));
        }
        // Two categories: Tools with five ordinary apps, and Games with one type-2 entry, Go with
        // id 9.
        PluginHost.reply(folder.getRoot(), NECESSARY, "{\"code\":100,\"result\":{\"necessary\":["
                + "{\"title\":\"Tools\",\"data\":[" + apps + "]},"
                + "{\"title\":\"Games\",\"data\":[{\"id\":9,\"appname\":\"Go\",\"packag\":\"com.example.go\",\"type\":2}]}]}}");
        Activity activity = PluginHost.open("controllers.home.NecessaryAppActivity", null);
        ListView list = list(activity, R.id.lv_necessary_app_list);
        // One row per category, hence headers plus two.
        assertTrue(PluginHost.settle(() -> list.getAdapter() != null && list.getAdapter().getCount() == list.getHeaderViewsCount() + 2));
        List<String> texts = PluginHost.texts(activity);
        // A category row shows at most four apps, so App4 appears and App5 does not; the text list
        // serves as the failure message.
        assertTrue(texts.toString(), texts.contains("Tools") && texts.contains("App4") && !texts.contains("App5"));

        int rows = list.getHeaderViewsCount();
        // The Games row is second; its type-2 entry routes to the host game detail with the game
        // id instead of opening a dialog.
        ViewGroup games = (ViewGroup) list.getChildAt(rows + 1).findViewById(R.id.ll_necessary_app);
        games.getChildAt(0).performClick();
        assertEquals("host://game/detail", lastRequest().route);
        assertEquals(9, RouterManager.getRequests().get(RouterManager.getRequests().size() - 1).extras.getInt("intent.extra.game.id"));

        // An ordinary app in the Tools row opens the detail dialog and fetches info for its own
        // id, here 1.
        ViewGroup tools = (ViewGroup) list.getChildAt(rows).findViewById(R.id.ll_necessary_app);
        tools.getChildAt(0).performClick();
        assertTrue(PluginHost.settle(() -> ShadowDialog.getLatestDialog() instanceof DialogAlertAppDetail));
        assertEquals("1", server.getRequests(INFO).get(0).params.get("id"));
    }

    @Test
    public void guessListPostsTheKnownGamesDropsInstalledOnesAndDownloadsByPackage() throws Exception {
        // Two guessed games: Chess with a download URL, and Old whose package is installed.
        PluginHost.reply(folder.getRoot(), GUESS, "{\"code\":100,\"result\":{\"data\":["
                + "{\"id\":3,\"appname\":\"Chess\",\"packag\":\"com.example.chess\",\"downurl\":\"http://d/c.apk\",\"state\":1},"
                + "{\"id\":4,\"appname\":\"Old\",\"packag\":\"com.example.installed\",\"state\":1}]}}");
        Bundle extras = new Bundle();
        // From code 4 reaches the server as from=wo, as asserted below.
        extras.putInt("intent.extra.from.code", 4);
        Activity activity = PluginHost.open("controllers.mycenter.GuessActivity", extras);
        ListView list = list(activity, R.id.gameListView);
        // Old is dropped for its installed package, leaving one row.
        assertTrue(PluginHost.settle(() -> list.getAdapter() != null && list.getAdapter().getCount() == list.getHeaderViewsCount() + 1));
        // The request is a POST whose packages parameter lists the installed packages, including
        // the one registered in setUp.
        ApiServer.Request request = server.getRequests(GUESS).get(0);
        assertEquals("POST", request.method);
        assertEquals("wo", request.params.get("from"));
        assertTrue(request.params.get("packages").contains("com.example.installed"));

        // The download button relabels itself to pause; clicking the row itself routes to the host
        // game detail with id 3.
        View row = list.getChildAt(list.getHeaderViewsCount());
        Button download = ((com.m4399.libs.ui.views.GameListViewCell) row).getDownloadBtn();
        download.performClick();
        assertEquals("暂停", download.getText().toString());
        list.performItemClick(row, list.getHeaderViewsCount(), 0);
        assertEquals("host://game/detail", lastRequest().route);
        assertEquals(3, RouterManager.getRequests().get(RouterManager.getRequests().size() - 1).extras.getInt("intent.extra.game.id"));
    }
}
