/*
 * Exercises the ad SDK classes the plug-in bundles under Robolectric. The first test opens the
 * Baidu offers through the plug-in application and checks a file digest and a signature check. The
 * second drives the WAPS package receiver and its overlay, which the back key closes. The third
 * runs the ad wall through its engine, covering points and the tracking of installed and
 * installing packages.
 */
package com.m4399.gamecenter.pluginone.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.baidu.mobads.appoffers.OffersManager;
import com.baidu.mobads.appoffers.a.c;
import com.m4399.gamecenter.pluginone.PluginApplication;
import com.m4399.libs.ApplicationBase;

import net.cyneza.wall.sdk.InstallReceiver;
import net.cyneza.wall.sdk.JavaScriptCallBack;
import net.cyneza.wall.sdk.PlugInWall;
import net.cyneza.wall.sdk.j.PrefStore;
import net.pelnetia.SDK.AdWall;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import cn.waps.SDKUtils;
import cn.waps.c.a_2;
import cn.waps.c.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdSdkPartsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void baiduOffersOpenWithTheAppSidAndTheDownloadCheckRuns() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ((PluginApplication) ApplicationBase.getApplication().getPlugin()).openBaiduJFQ(activity, "7");
        List<String> shown = OffersManager.getShown();
        // The newest show request is the sid and the user joined by /; YOUR_APP_SID is the sid the
        // plug-in sets and 7 is the user passed in.
        assertEquals("YOUR_APP_SID/7", shown.get(shown.size() - 1));

        File file = folder.newFile();
        Files.write(file.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", c.a().b(file));
        // a signature that the embedded key did not make, and an empty digest, both fail
        assertFalse(c.a().a("AAAA", file));
        assertFalse(c.a().a("AAAA", ""));
    }

    @Test
    public void wapsReceiverShowsTheOverlayPageOnceUntilBack() {
        Application app = RuntimeEnvironment.getApplication();
        new a_2().onReceive(app, new Intent("", Uri.parse("package:com.example.game")));
        // Five seconds of main-looper idle time lets delayed work posted by the receiver run
        // before the overlay is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        SDKUtils local = new SDKUtils(app);
        // The value under the empty name and folder reads true while the overlay is attached, and
        // false once back has detached it.
        assertEquals("true", local.loadStringFromLocal("", ""));
        d overlay = d.a(app);
        assertNotNull(overlay.getParent());

        overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Idling lets the work posted by the back key finish before the detach is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(overlay.getParent());
        assertEquals("false", local.loadStringFromLocal("", ""));
    }

    @Test
    public void adWallRunsThroughItsEngineAndInstallsAreTracked() {
        Application app = RuntimeEnvironment.getApplication();
        AdWall.init(app, "key", "secret");
        // After init, the engine must be running and the key stored in its preferences.
        assertTrue(PlugInWall.engineInitialized);
        assertEquals("key", PrefStore.getValue(app, "key"));
        // Points are read through the engine's getPointsBlock command; the starting balance is
        // unknown, so every check is relative to before.
        int before = (Integer) new PlugInWall().execute("getPointsBlock", null, null);
        assertTrue(AdWall.awardPoints(5, null));
        // After +5 the balance is before + 5, so spending before + 6 is refused and changes
        // nothing; spending 2 then leaves before + 3.
        assertFalse(AdWall.spendPoints(before + 6, null));
        assertTrue(AdWall.spendPoints(2, null));
        assertEquals(before + 3, new PlugInWall().execute("getPointsBlock", null, null));

        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game"));
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(added, 0);
        // The manifest must declare InstallReceiver for package-added broadcasts.
        assertTrue(receivers.stream().anyMatch(r -> r.activityInfo.name.equals(InstallReceiver.class.getName())));
        JavaScriptCallBack page = new JavaScriptCallBack(new WebView(app));
        assertFalse(page.checkInstalled("com.example.game"));
        InstallReceiver receiver = new InstallReceiver();
        receiver.filterPackageName = "com.example.game";
        // The receiver is called directly with the package set, after which the page's installed
        // check turns true.
        receiver.onReceive(app, added);
        assertTrue(page.checkInstalled("com.example.game"));
        page.installApp("com.example.other");
        // A package the page was asked to install is then reported as installing.
        assertTrue(page.checkInstalling("com.example.other"));
    }
}
