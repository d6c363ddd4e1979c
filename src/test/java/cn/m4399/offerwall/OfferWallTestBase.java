/*
 * Shared setup for the offer wall Robolectric tests. Before each test, it starts an ApiServer that
 * serves files from a temporary folder and grants the phone-state and storage permissions. It also
 * makes the usage access settings intent resolve and initialises the FtnnOfferWall singleton with
 * uid u1, platform 19 and secret s3cret; the server is stopped after the test. Subclasses queue
 * replies with reply, which wraps a result in the success envelope. They wait with settleTimed so
 * that delayed work on the main looper runs, and follow Activity starts with next.
 */
package cn.m4399.offerwall;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.m4399.gamecenter.pluginone.PluginHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.m4399.offerwall.api.FtnnOfferWall;
import stubserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/** The offer wall on the server stand-in, initialised as the earn-money screens do it. */
public abstract class OfferWallTestBase {
    /**
     * Request paths, used both to write canned replies and to read back the requests the server
     * recorded.
     */
    protected static final String LIST = "jifenqiang/task-adList.html";
    protected static final String EXTRA_LIST = "jifenqiang/task-adExtraList.html";
    protected static final String DETAIL = "jifenqiang/task-taskDetail.html";
    protected static final String GET_TASK = "jifenqiang/task-getTask.html";
    protected static final String JOIN_TASK = "jifenqiang/task-joinTask.html";
    /**
     * app_task_state is APP's only placeholder. Tests build a second app by replacing the quoted
     * "7", which changes app_id alone, since task_id "70" contains no quoted "7".
     */
    protected static final String APP = "{\"app_id\":\"7\",\"task_id\":\"70\",\"app_name\":\"Game A\",\"app_task_state\":%d,"
            + "\"achievable_points\":\"30\",\"package_size\":1048576,\"package_name\":\"com.example.a\","
            + "\"apk_url\":\"http://files.example/a.apk\",\"app_intro\":\"Fun game\",\"total_points\":\"50\","
            + "\"task_intro\":\"Play 3 days\",\"gain_points\":\"10\"}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected ApiServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        // The server serves from the rule's temporary folder, which is where reply writes its
        // files.
        server = PluginHost.serve(folder.getRoot());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        // the device has the usage access settings screen
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "UsageAccessSettings";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("android.settings.USAGE_ACCESS_SETTINGS"), settings);
        // The four-argument init leaves out the extra map; ApiTest initialises again with its own
        // values.
        FtnnOfferWall.getInstance().init(app, "u1", "19", "s3cret");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A reply in the offer wall's own form. */
    protected void reply(String path, String result) throws Exception {
        // For example, a result of {} at clock 1000 s becomes
        // {"code":100,"message":"ok","time":1000,"result":{}}.
        PluginHost.reply(folder.getRoot(), path, "{\"code\":100,\"message\":\"ok\",\"time\":"
                + System.currentTimeMillis() / 1000 + ",\"result\":" + result + "}");
    }

    /**
     * Settles as PluginHost does, with the main looper's clock running (delayed refreshes). The
     * clock keeps pace with real time, so a slow reply does not meet the requests' 15 s timeout
     * before it arrives.
     */
    protected static boolean settleTimed(BooleanSupplier condition) {
        // A one-element array, so the lambda can update the time of the previous check.
        long[] last = {System.currentTimeMillis()};
        return PluginHost.settle(() -> {
            long now = System.currentTimeMillis();
            // Moves the looper's clock by the real time since the last check, at least 1 ms:
            // checks 40 ms apart advance it 40 ms, and two checks in the same millisecond still
            // advance it 1 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(1, now - last[0])));
            last[0] = now;
            return condition.getAsBoolean();
        });
    }

    /** Starts the Activity that the given one asked for. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails, with the intent in the message, when nothing was started or a different Activity
        // was.
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("not started: " + type.getName() + " but " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
