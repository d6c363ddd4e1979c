/*
 * Robolectric tests of MonitorService, the bound service that receives task events and reports
 * what happens to the watched apps. Before each test, bind creates the service with the uid,
 * secret, platform, offset and header extras, wraps its binder as an IEventBean and installs
 * packages A and B with their own uids. send hands the service an event for app 7 and task 70 and
 * broadcasts the notice action. foreground adds usage events one second apart while moving the
 * main looper's clock on by the same amount. Reports are read back from the requests recorded on
 * REPORT, whose canned reply carries the message that the finished-task toast shows.
 */
package cn.m4399.offerwall;

import android.app.NotificationManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.PluginHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.m4399.offerwall.model.bean.EventBeanStub;
import cn.m4399.offerwall.model.bean.IEventBean;
import cn.m4399.offerwall.model.http.ResponseParser;
import cn.m4399.offerwall.model.service.MonitorService;
import cn.m4399.offerwall.model.task.EventDispatcher;
import cn.m4399.offerwall.util.PreferenceUtils;
import cn.m4399.offerwall.util.StorageUtil;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MonitorServiceTest.UidTraffic.class)
public class MonitorServiceTest extends OfferWallTestBase {
    private static final String REPORT = "jifenqiang/task-collectInformation.html";
    private static final String TASKS = "jifenqiang/task-taskList.html";
    private static final String A = "com.example.a";
    private static final String B = "com.example.b";

    /** Per-uid received bytes, which Robolectric's TrafficStats shadow leaves at -1. */
    @Implements(TrafficStats.class)
    public static class UidTraffic extends ShadowTrafficStats {
        /**
         * Keyed by app uid; the traffic test fills it for uid 10001, which install gives to
         * package A.
         */
        static final Map<Integer, Long> RX = new HashMap<>();

        @Implementation
        protected static long getUidRxBytes(int uid) {
            Long bytes = RX.get(uid);
            return bytes == null ? -1 : bytes;
        }
    }

    private ServiceController<MonitorService> controller;
    private IEventBean binder;
    /**
     * Starts ten minutes in the past and moves on 1000 ms with each foreground event, so the usage
     * events are strictly ordered.
     */
    private long eventTime = System.currentTimeMillis() - 600_000;

    @Before
    public void bind() throws Exception {
        // The message in this reply is what the finished-task toast later shows after its fixed
        // prefix.
        reply(REPORT, "{\"base_state\":true,\"base_id\":\"2\",\"task_state\":2,\"message\":\"10盒币\"}");
        // The uid, platform and offset sent here are the values the service is expected to store
        // and reuse after a restart.
        Intent intent = new Intent("cn.m4399.offerwall.monitor_action").putExtra("uid", "u1")
                .putExtra("screte_code", "s3cret").putExtra("platform_id", "19").putExtra("offset", 30L)
                .putExtra("header_key", "token").putExtra("header_value", "Ann").putExtra("extra", "{}");
        controller = Robolectric.buildService(MonitorService.class, intent).create();
        // The service's own binder is wrapped as IEventBean, the way a client does after binding.
        binder = EventBeanStub.asInterface(controller.get().onBind(intent));
        install(A, 10001);
        install(B, 10002);
    }

    private void install(String name, int uid) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        // versionCode 3 and this signature are what an install report is expected to send as
        // version_code and as a 32-character apk_sign.
        info.versionCode = 3;
        info.signatures = new Signature[]{new Signature("0a0b")};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.uid = uid;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The task list hands the service an event, as TaskListFragment does. */
    private void send(String taskInfo) throws Exception {
        // The event is parsed from the same JSON shape the task list receives. Only task_info
        // changes from test to test, and interval_time is 2.
        binder.setBean(new ResponseParser("{\"app_id\":\"7\",\"task_id\":\"70\",\"package_name\":\"" + A
                + "\",\"interval_time\":2,\"task_info\":{" + taskInfo + "}}").parseEvent());
        // The broadcast tells the service a new event is waiting; idling the main looper runs its
        // receiver before send returns.
        app.sendBroadcast(new Intent("cn.m4399.offerwall.noticerecieve"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The given apps come to the foreground, one a poll. */
    private void foreground(String... packages) {
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        for (String name : packages) {
            // Each event gets a later timestamp, and the clock moves on a second after each one,
            // so the service polls once between two events.
            shadowOf(usage).addEvent(name, eventTime += 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private List<ApiServer.Request> reports(int count) {
        // The recorded requests serve as the failure message, so a timeout shows what did arrive.
        assertTrue(server.getRequests(REPORT).toString(), settleTimed(() -> server.getRequests(REPORT).size() >= count));
        // The extra wait lets any further reports arrive, so callers that check the size also
        // catch a report sent twice.
        PluginHost.settleFor(200);
        return server.getRequests(REPORT);
    }

    @Test
    public void theServiceKeepsTheBindingAndAfterARestartReloadsTheTaskList() throws Exception {
        // The binding extras are kept in the REMOTE_OFFER_WALL preferences, with the offset stored
        // as the string 30.
        assertEquals("u1", PreferenceUtils.getStringFromFile(app, "REMOTE_OFFER_WALL", "REMOTE_UID"));
        assertEquals("30", PreferenceUtils.getStringFromFile(app, "REMOTE_OFFER_WALL", "REMOTE_OFFSET"));
        controller.destroy();

        reply(TASKS, "{\"task_list\":[{\"app_id\":\"7\",\"task_id\":\"70\",\"task_info\":{\"vkb_monitor\":[{\"id\":\"5\",\"package_name\":\"" + A + "\"}]}}]}");
        // The static offset is reset, so the restarted service has to take it from the stored
        // preferences.
        EventDispatcher.timeOffset = 0;
        ServiceController<MonitorService> restarted = Robolectric.buildService(MonitorService.class).create();
        // A null intent carries none of the binding extras, so the uid, platform and offset can
        // only come from what was stored.
        restarted.get().onStartCommand(null, 0, 1);
        assertTrue(settleTimed(() -> !server.getRequests(TASKS).isEmpty()));
        assertEquals("u1", server.getRequests(TASKS).get(0).params.get("uid"));
        assertEquals("19", server.getRequests(TASKS).get(0).params.get("platform_id"));
        long timeStamp = Long.parseLong(server.getRequests(TASKS).get(0).params.get("time_stamp"));
        // time_stamp is the clock in seconds minus the stored offset of 30, with 2 s of slack: at
        // 5000 s the expected value is 4970.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - 30 - timeStamp) <= 2);
        PluginHost.settleFor(300);
        // Closing the system dialogs triggers the vkb_monitor task loaded from the list, which
        // reports with base_type 7.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        assertEquals("7", reports(1).get(0).params.get("base_type"));
    }

    @Test
    public void aRestartBeforeAnyBindingStillLoadsTheTaskList() {
        // With the preferences cleared there is no stored uid, and the task list is still
        // requested, with an empty uid.
        app.getSharedPreferences("REMOTE_OFFER_WALL", Context.MODE_PRIVATE).edit().clear().commit();
        Robolectric.buildService(MonitorService.class).create().get().onStartCommand(null, 0, 1);
        assertTrue(PluginHost.settle(() -> !server.getRequests(TASKS).isEmpty()));
        assertEquals("", server.getRequests(TASKS).get(0).params.get("uid"));
    }

    @Test
    public void aNewUidClearsTheWatchedTasks() throws Exception {
        send("\"vkb_monitor\":[{\"id\":\"5\"}]");
        // A new uid is expected to drop the task sent above, so the dialog broadcast that would
        // otherwise trigger a report gives none within 500 ms.
        binder.setMessage("u2");
        app.sendBroadcast(new Intent("cn.m4399.offerwall.noticerecieve"));
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        PluginHost.settleFor(500);
        assertTrue(server.getRequests(REPORT).isEmpty());
    }

    @Test
    public void anInstalledAppIsReportedWithItsSignatureAndVersionCodeAndItsApkDeleted() throws Exception {
        // The APK is placed where buildApkName puts the task's file_name, which is the file the
        // test later expects to be deleted.
        File apk = new File(StorageUtil.buildApkName(app, "http://files.example/b.apk"));
        apk.getParentFile().mkdirs();
        assertTrue(apk.createNewFile());
        send("\"install\":{\"id\":\"2\",\"package_name\":\"" + B + "\",\"file_name\":\"http://files.example/b.apk\",\"display_name\":\"Game B\"}");
        // The package-added broadcast for B, installed in bind, completes the install task.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + B)));
        ApiServer.Request report = reports(1).get(0);
        assertEquals("2", report.params.get("base_type"));
        assertEquals(B, report.params.get("package_name"));
        assertEquals("3", report.params.get("version_code"));
        assertEquals(32, report.params.get("apk_sign").length());
        assertEquals("70", report.params.get("task_id"));
        assertEquals("com.xm4399.listenTask.install.finish", shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "7".equals(i.getStringExtra("app_id"))).findFirst().get().getAction());
        assertTrue(settleTimed(() -> !apk.exists()));
    }

    @Test
    public void aRepeatedInstallTaskKeepsItsDownloadAndIsReportedOnce() throws Exception {
        // Package c is installed only after both sends, so the duplicate task arrives while the
        // install is still pending.
        String c = "com.example.c";
        File apk = new File(StorageUtil.buildApkName(app, "http://files.example/c.apk"));
        apk.getParentFile().mkdirs();
        assertTrue(apk.createNewFile());
        String install = "\"install\":{\"id\":\"2\",\"package_name\":\"" + c + "\",\"file_name\":\"http://files.example/c.apk\"}";
        send(install);
        send(install);
        PluginHost.settleFor(300);
        // The duplicate task must not delete the downloaded APK.
        assertTrue(apk.exists());
        install(c, 10003);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + c)));
        assertEquals(c, reports(1).get(0).params.get("package_name"));
        // There is only one report even though the install task was sent twice.
        assertEquals(1, server.getRequests(REPORT).size());
    }

    @Test
    public void thePageStayOfTheLastWatchedAppIsReportedOnASwitch() throws Exception {
        // Two page_stay entries watch A, with ids 3 and 5, and one watches B.
        send("\"page_stay\":[{\"id\":\"3\",\"package_name\":\"" + A + "\",\"page_name\":\"Main\"},"
                + "{\"id\":\"4\",\"package_name\":\"" + B + "\",\"page_name\":\"Main\"},"
                + "{\"id\":\"5\",\"package_name\":\"" + A + "\",\"page_name\":\"Second\"}]");
        // A is in front for three polls before B takes over.
        foreground(A, A, A, B);
        // Every report is for A, with a stay time of 3 that matches its three polls; B, still in
        // front at the end, gets no report.
        for (ApiServer.Request report : reports(2)) {
            assertEquals("3", report.params.get("base_type"));
            assertEquals(A, report.params.get("stay_page"));
            assertEquals("3", report.params.get("page_stay_time"));
        }
    }

    @Test
    public void aWatchedPageIsReportedEachTimeItComesBack() throws Exception {
        send("\"page_monitor\":[{\"id\":\"6\",\"package_name\":\"" + A + "\",\"page_name\":\"Main\"}]");
        // A comes to the front three times and B twice, yet exactly two reports are expected.
        foreground(A, B, A, B, A);
        PluginHost.settleFor(300);
        // reports waits for two, after the extra 300 ms, and the size check then shows that no
        // third report came.
        assertEquals(2, reports(2).size());
        assertEquals("6", server.getRequests(REPORT).get(0).params.get("base_type"));
        assertEquals(A, server.getRequests(REPORT).get(0).params.get("monitor_page"));
    }

    @Test
    public void theAppStayIsReportedEveryIntervalAndTheFinishedTaskToasted() throws Exception {
        send("\"app_stay\":[{\"id\":\"8\",\"package_name\":\"" + A + "\"}]");
        foreground(A, A);
        ApiServer.Request report = reports(1).get(0);
        assertEquals("4", report.params.get("base_type"));
        // app_stay_time 2 matches the two polls that A spent in front.
        assertEquals("2", report.params.get("app_stay_time"));
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> shown = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
        // The finished-task message is shown as one view added to the window manager; its first
        // child holds the text built from the REPORT reply's message.
        assertTrue(settleTimed(() -> shown.size() == 1));
        assertEquals("完成任务,获得10盒币", ((TextView) ((ViewGroup) shown.get(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void theTrafficOfTheAppIsReportedAfterItLeadsToTheKeyApp() throws Exception {
        ShadowTrafficStats.setMobileRxBytes(1);
        // A, with uid 10001, has received 1000 bytes when it comes to the front.
        UidTraffic.RX.put(10001, 1000L);
        send("\"skip_traffic\":[{\"id\":\"9\",\"package_name\":\"" + A + "\",\"key\":\"" + B + "\",\"source_tag\":\"" + A + "\"}]");
        foreground(A);
        // When B, the key app, takes over, A's count is 5000, so the reported traffic is 5000 -
        // 1000 = 4000.
        UidTraffic.RX.put(10001, 5000L);
        foreground(B, B);
        ApiServer.Request report = reports(1).get(0);
        assertEquals("5", report.params.get("base_type"));
        assertEquals("4000", report.params.get("traffic"));
        assertEquals(B, report.params.get("next_page"));
    }

    @Test
    public void aReportThatCannotBeSentIsQueuedAndSentAgain() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = cm.getActiveNetworkInfo();
        // The network is saved before it is cleared, so it can be restored below.
        shadowOf(cm).setActiveNetworkInfo(null);
        send("\"vkb_monitor\":[{\"id\":\"5\"}]");
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        PluginHost.settleFor(300);
        assertTrue(server.getRequests(REPORT).isEmpty());
        shadowOf(cm).setActiveNetworkInfo(connected);
        // The queued report is expected to go out once the looper's clock has moved on 31 seconds
        // with the network back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("7", reports(1).get(0).params.get("base_type"));
    }

    @Test
    public void theTaskApkIsDownloadedWithItsNotificationAndBroadcasts() throws Exception {
        // The ApiServer serves a ten-byte file, so the downloaded APK must be ten bytes long.
        PluginHost.reply(folder.getRoot(), "files/c.apk", "0123456789");
        String url = server.getBaseUrl() + "files/c.apk";
        send("\"download\":{\"id\":\"1\",\"url\":\"" + url + "\",\"display_name\":\"Game C\"}");
        assertTrue(settleTimed(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.xm4399.listenTask.download.success".equals(i.getAction()))));
        assertEquals(10, new File(StorageUtil.buildApkName(app, url)).length());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("下载完成", shadowOf(nm).getNotification(2561).extras.getString("android.text"));
        // A start broadcast was sent as well as the success one.
        assertFalse(shadowOf(app).getBroadcastIntents().stream()
                .noneMatch(i -> "com.xm4399.listenTask.download.start".equals(i.getAction())));
    }
}
