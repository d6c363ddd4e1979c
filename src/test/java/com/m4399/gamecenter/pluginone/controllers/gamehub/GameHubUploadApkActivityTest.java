/*
 * Tests the APK upload flow: the upload tab in the hub details, the upload screen's form, the
 * mobile network warning, chunked upload to a local JDK HttpServer and the final game post to the
 * stub API server. setUp points the upload.server system property at that server. The server
 * answers quick-upload with code 99 and init with session S1, and records each upload chunk's
 * range, crc32 and session headers in chunks. The upload manager is a process-wide singleton, so
 * tearDown cancels it and clears its instance field by reflection. One test replaces the upload
 * handler to check that a code other than success fails the upload without a resend. The other
 * test pauses and resumes to check that the last chunk is sent again.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.PluginHost;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.manager.upload.UploadManager;
import com.m4399.libs.manager.router.RouterManager;
import com.m4399.libs.models.gamehub.GameHubTab;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.CRC32;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameHubUploadApkActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ApiServer server;
    /**
     * Bound to the loopback address on an ephemeral port. It serves quickUpload, init and upload,
     * separately from the API stub server.
     */
    private HttpServer files;
    /** Each chunk the file server saw: its X-Content-Range, crc32 and Session-ID headers. */
    private final List<String> chunks = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        // The API stub is rooted in an "api" subfolder, so reply paths written from the folder
        // root carry an "api/" prefix. Its requests are then looked up without that prefix.
        server = PluginHost.serve(folder.newFolder("api"));
        files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Quick upload gets code 99. Init returns session S1, which then appears in every chunk's
        // Session-ID header.
        answer("/android/v1.0/quickUpload.html", 200, "{\"code\":99}");
        answer("/android/v1.0/init.html", 200, "{\"code\":100,\"result\":{\"session_id\":\"S1\"}}");
        files.createContext("/android/v1.0/upload.html", exchange -> {
            exchange.getRequestBody().readAllBytes();
            chunks.add(exchange.getRequestHeaders().getFirst("X-Content-Range") + " " + exchange.getRequestHeaders().getFirst("crc32")
                    + " " + exchange.getRequestHeaders().getFirst("Session-ID"));
            // the first chunk is only acknowledged by its range; the resent one completes the file
            boolean first = chunks.size() == 1;
            // A 3000-byte file fits in one chunk. The first answer is a status-201 range string,
            // and the second is a status-200 JSON whose uuid U1 is later posted as the game's
            // mark.
            byte[] body = (first ? "0-2999/3000" : "{\"code\":100,\"result\":{\"uuid\":\"U1\"}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(first ? 201 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        files.start();
        // Cleared again in tearDown, so the property never leaks into other tests.
        System.setProperty("upload.server", "http://127.0.0.1:" + files.getAddress().getPort());
        PluginHost.login("u", "9", "Me");
    }

    /**
     * Gives a path a fixed status and JSON body. The request body is drained first, before the
     * response is sent.
     */
    private void answer(String path, int status, String json) {
        files.createContext(path, exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /**
     * Maps each TextView's text to its view, walking the tree recursively. It is used for dialogs
     * whose views the PluginHost helper is not given. When two views share a text, the one found
     * later wins.
     */
    private static java.util.Map<String, View> texts(View view) {
        java.util.Map<String, View> found = new java.util.HashMap<>();
        if (view instanceof TextView) {
            found.put(((TextView) view).getText().toString(), view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.putAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        files.stop(0);
        System.clearProperty("upload.server");
        // the upload manager is one for the process: the next test starts with a new one
        UploadManager.getInstance().cancel();
        // The cancel call comes first, so that pending upload work stops before the singleton is
        // dropped.
        java.lang.reflect.Field instance = UploadManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void tabOpensTheUploadScreenTheNoticeAndTheDisclaimer() throws Exception {
        // The tab's model is parsed from JSON holding thread 77 and a disclaimer URL.
        GameHubTab.UploadModel model = new GameHubTab(new JSONObject().put("uploadModel", new JSONObject()
                .put("threadId", "77").put("disclaimer", "http://example/d.html"))).getUploadModel();
        GameHubDetailTabUpLoadFragment tab = new GameHubDetailTabUpLoadFragment();
        tab.setModel(model);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow makes the fragment's views exist before the clicks below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        List<RouterManager.Request> requests = RouterManager.getRequests();
        host.findViewById(R.id.up_load_btn).performClick();
        // The upload button passes the thread id as the string "77". The notice link passes it as
        // the int topic id 77.
        assertEquals("77", requests.get(requests.size() - 1).extras.getString("intent.extra.user.for.upload.url"));
        assertTrue(requests.get(requests.size() - 1).route.endsWith("GameHubUploadApkActivity"));
        host.findViewById(R.id.up_load_should_know).performClick();
        assertEquals(77, requests.get(requests.size() - 1).extras.getInt("intent.extra.gamehub.topic.id"));
        host.findViewById(R.id.up_load_statement).performClick();
        assertEquals("http://example/d.html", requests.get(requests.size() - 1).extras.getString("intent.extra.webview.url"));
    }

    @Test
    public void aChunkAnsweredWithAnotherCodeFailsTheUploadInsteadOfSendingItAgain() throws Exception {
        // The upload context is replaced so that every chunk gets code 101 with status 200,
        // instead of the two-step answer from setUp.
        files.removeContext("/android/v1.0/upload.html");
        files.createContext("/android/v1.0/upload.html", exchange -> {
            exchange.getRequestBody().readAllBytes();
            chunks.add(exchange.getRequestHeaders().getFirst("X-Content-Range"));
            byte[] body = "{\"code\":101,\"message\":\"busy\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is reported, so no mobile-data warning appears and the click starts the upload
        // directly.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        File apk = folder.newFile("game.apk");
        // 3000 bytes make a single chunk with range "bytes 0-2999/3000".
        Files.write(apk.toPath(), new byte[3000]);
        Bundle extras = new Bundle();
        extras.putString("intent.extra.user.for.upload.url", "77");
        GameHubUploadApkActivity activity = PluginHost.open("controllers.gamehub.GameHubUploadApkActivity", extras);
        ((EditText) activity.findViewById(R.id.et_game_name)).setText("Go");
        ((EditText) activity.findViewById(R.id.et_game_info)).setText("A board game");
        // Simulates the file picker returning the APK through the fragment found by its tag.
        activity.getSupportFragmentManager().findFragmentByTag("GameHubUploadApkFragment")
                .onActivityResult(GameHubUploadApkFragment.FILE_SELECT_CODE, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(apk)));
        ((CheckBox) activity.findViewById(R.id.Cb_User_Action)).setChecked(true);
        activity.findViewById(R.id.btn_upload).performClick();
        assertTrue(PluginHost.settle(() -> !chunks.isEmpty()));
        // The extra 500 ms leaves time for a resend, so the single recorded chunk shows that none
        // happened.
        PluginHost.settleFor(500);
        assertEquals(List.of("bytes 0-2999/3000"), chunks);
        assertTrue(!activity.findViewById(R.id.btn_upload).isEnabled());
    }

    @Test
    public void uploadsAfterTheMobileWarningResumesTheLastChunkAndPostsTheGame() throws Exception {
        PluginHost.reply(folder.getRoot(), "api/user/box/android/v1.0/upload-game.html", "{\"code\":100,\"result\":{}}");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile data is reported, so the upload click must first show the traffic warning.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        byte[] bytes = new byte[3000];
        // Byte values that vary make the expected crc32 depend on the file's content.
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        File apk = folder.newFile("game.apk");
        Files.write(apk.toPath(), bytes);
        Bundle extras = new Bundle();
        extras.putString("intent.extra.user.for.upload.url", "77");
        GameHubUploadApkActivity activity = PluginHost.open("controllers.gamehub.GameHubUploadApkActivity", extras);
        EditText name = (EditText) activity.findViewById(R.id.et_game_name);
        // The name field is limited to 15 characters: the longer text is cut to its first 15, and
        // the counter shows 15/15.
        name.append("十六个字的游戏名称还要再长一点才行");
        assertEquals("十六个字的游戏名称还要再长一点", name.getText().toString());
        assertTrue(PluginHost.texts(activity).contains("15/15"));
        name.setText("Go");
        ((EditText) activity.findViewById(R.id.et_game_info)).setText("A board game");
        activity.getSupportFragmentManager().findFragmentByTag("GameHubUploadApkFragment")
                .onActivityResult(GameHubUploadApkFragment.FILE_SELECT_CODE, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(apk)));
        // After a file is chosen, upload stays disabled until the agreement box is checked.
        assertTrue(!activity.findViewById(R.id.btn_upload).isEnabled());
        ((CheckBox) activity.findViewById(R.id.Cb_User_Action)).setChecked(true);
        activity.findViewById(R.id.btn_upload).performClick();

        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(texts(warning.getWindow().getDecorView()).containsKey("当前使用移动网络，上传会消耗流量，是否继续？"));
        texts(warning.getWindow().getDecorView()).get("继续上传").performClick();
        // The first chunk only gets a range answer, so progress shows 100% while the file is not
        // yet complete.
        assertTrue(PluginHost.settle(() -> chunks.size() == 1 && PluginHost.texts(activity).contains("上传中 100%")));
        PluginHost.settleFor(200);

        // Tapping during the upload pauses it and relabels the button to continue. Tapping again
        // resumes, which resends the last chunk, and its JSON answer finishes the upload.
        activity.findViewById(R.id.btn_upload).performClick();
        assertTrue(PluginHost.texts(activity).contains("继续"));
        activity.findViewById(R.id.btn_upload).performClick();
        assertTrue(PluginHost.settle(activity::isFinishing));
        CRC32 crc = new CRC32();
        crc.update(bytes);
        // Both sends carry the same range, the crc32 of all 3000 bytes and session S1.
        assertEquals(List.of("bytes 0-2999/3000 " + crc.getValue() + " S1", "bytes 0-2999/3000 " + crc.getValue() + " S1"), chunks);
        ApiServer.Request game = server.getRequests("user/box/android/v1.0/upload-game.html").get(0);
        // The game name, the description and the uuid U1 from the last chunk reply are posted as
        // name, description and mark.
        assertEquals("Go A board game U1", game.params.get("name") + " " + game.params.get("description") + " " + game.params.get("mark"));
        assertEquals("上传成功，请等待审核", ShadowToast.getTextOfLatestToast());
    }
}
