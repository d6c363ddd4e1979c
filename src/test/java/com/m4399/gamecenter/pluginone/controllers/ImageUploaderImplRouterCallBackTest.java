package com.m4399.gamecenter.pluginone.controllers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.m4399.gamecenter.pluginone.PluginHost;
import com.m4399.libs.ApplicationBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ImageUploaderImplRouterCallBackTest {
    private static final String UPLOAD = "app/forums/android/v2.0/upload-image.html";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ApiServer server;
    /**
     * Every outcome broadcast heard, in arrival order; upload returns only once this holds at
     * least one, so index 0 is the first outcome.
     */
    private final List<Intent> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = PluginHost.serve(folder.newFolder("data"));
        IntentFilter filter = new IntentFilter("intent.action.upload.image.success");
        filter.addAction("intent.action.upload.image.failed");
        // The outcome is heard only if the route sends it through this same application-wide local
        // broadcast manager.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, filter);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void upload(File image) {
        Bundle bundle = new Bundle();
        bundle.putString("intent.extra.icon.local", image.getPath());
        bundle.putString("intent.extra.upload.image.success.js", "onOk");
        bundle.putString("intent.extra.upload.image.failed.js", "onFail");
        ApplicationBase.getApplication().getRouterManager().getPluginRouter().openPlugin(RuntimeEnvironment.getApplication(),
                PluginHost.PACKAGE, "controllers.ImageUploaderImplRouterCallBack", bundle);
        // Fails the test when no outcome arrives within the ten seconds that settle runs the main
        // looper.
        assertTrue(PluginHost.settle(() -> !heard.isEmpty()));
    }

    @Test
    public void uploadsTheLocalImageAndBroadcastsThePagesSuccessCallback() throws Exception {
        // A reply with code 100 and a result url is treated as success, and that url comes back
        // inside the retry extra of the success broadcast.
        PluginHost.reply(new File(folder.getRoot(), "data"), UPLOAD, "{\"code\":100,\"result\":{\"url\":\"up1.png\"}}");
        upload(folder.newFile("face.png"));
        assertEquals("face.png", server.getRequests(UPLOAD).get(0).params.get("file"));
        Intent done = heard.get(0);
        assertEquals("intent.action.upload.image.success", done.getAction());
        assertEquals("onOk", done.getStringExtra("intent.extra.upload.image.success.js"));
        assertTrue(done.getStringExtra("intent.extra.upload.image.retry").contains("up1.png"));
    }

    @Test
    public void aRefusedUploadBroadcastsTheFailureWithTheServersReply() throws Exception {
        // A reply with code 500 and a message makes the failure broadcast carry the error flag and
        // the server's reply text, which holds the message.
        PluginHost.reply(new File(folder.getRoot(), "data"), UPLOAD, "{\"code\":500,\"message\":\"too big\"}");
        upload(folder.newFile("face.png"));
        Intent failed = heard.get(0);
        assertEquals("intent.action.upload.image.failed", failed.getAction());
        assertEquals("onFail", failed.getStringExtra("intent.extra.upload.image.failed.js"));
        assertTrue(failed.getBooleanExtra("intent.extra.upload.image.failed.iserror", false));
        assertTrue(failed.getStringExtra("intent.extra.upload.image.failed.content").contains("too big"));
    }
}
