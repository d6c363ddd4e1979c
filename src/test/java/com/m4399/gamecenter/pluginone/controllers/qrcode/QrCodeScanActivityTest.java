/*
 * Tests the three inputs of QrCodeScanActivity and the screen each kind of code routes to. The
 * inputs are a live camera preview frame, a picture picked from the album, and decoded text passed
 * to handleDecode. Native graphics mode lets Bitmap encoding and decoding work on real pixels.
 * open and scan are package-level helpers shared with QrAuthLoginTest; open clears the router's
 * recorded requests, so lastRequest reflects only what a scan caused. camera reads the private
 * mCamera field of CameraManager, and frame builds a preview buffer holding a QR code so decoding
 * can run on the shadow camera.
 */
package com.m4399.gamecenter.pluginone.controllers.qrcode;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.m4399.gamecenter.pluginone.PluginHost;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.controllers.qrcode.camera.CameraManager;
import com.m4399.gamecenter.pluginone.controllers.qrcode.common.BitmapUtils;
import com.m4399.gamecenter.pluginone.controllers.qrcplugin.fragments.QrcrResultDialog;
import com.m4399.libs.manager.router.RouterManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.m4399.gamecenter.pluginone.PluginHost.lastRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeScanActivityTest {
    private static final String HOME_PAGE = "com.m4399.gamecenter.pluginone.controllers.user.UserHomePageActivity";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        // RouterManager's request list is static, so it is cleared before each test.
        RouterManager.getRequests().clear();
    }

    static QrCodeScanActivity open() {
        QrCodeScanActivity activity = PluginHost.open("controllers.qrcode.QrCodeScanActivity", null);
        // Drops the requests made while opening, so lastRequest afterwards comes from the scan
        // alone.
        RouterManager.getRequests().clear();
        return activity;
    }

    static void scan(QrCodeScanActivity activity, String text) {
        // Hands a decoded result straight to the activity, skipping the camera; settleFor then
        // lets asynchronous handling finish before the caller asserts.
        activity.handleDecode(new Result(text, null, null, BarcodeFormat.QR_CODE), null, 1f);
        PluginHost.settleFor(50);
    }

    private static Camera camera(QrCodeScanActivity activity) throws Exception {
        // The camera object is reachable only through this private field of the activity's
        // CameraManager.
        Field field = CameraManager.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        return (Camera) field.get(activity.getCameraManager());
    }

    /** The preview frame (NV21) of a QR code of the text. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // The QR matrix is height by height and is centred horizontally. With a 640x480 preview
        // the offset is (640-480)/2 = 80, so columns 80 to 559 carry the code and the rest stay
        // white. This assumes width is at least height.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, height, height);
        // NV21 holds width*height luminance bytes followed by half as many interleaved chroma
        // bytes, e.g. 640*480*3/2 = 460800.
        byte[] data = new byte[width * height * 3 / 2];
        // 128 is neutral chroma; the luminance plane is overwritten below.
        Arrays.fill(data, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int mx = x - (width - height) / 2;
                // Dark modules become luminance 0 and everything else 255.
                data[y * width + x] = (byte) (mx >= 0 && mx < height && matrix.get(mx, y) ? 0 : 255);
            }
        }
        return data;
    }

    @Test
    public void decodesACameraFrameTogglesTheTorchAndZoomsAndOpensTheUserPageOfOurOwnCode() throws Exception {
        QrCodeScanActivity activity = open();
        SurfaceView preview = activity.findViewById(R.id.preview_view);
        SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Robolectric does not create the surface, so each registered callback gets surfaceCreated
        // by hand; iterating a copy keeps the loop valid if a callback changes the list.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        Camera camera = camera(activity);
        // Surface creation opens the camera and starts the preview.
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.capture_viewfinder_view).getVisibility());

        Camera.Parameters parameters = camera.getParameters();
        // Declaring torch support and a zoom range up to 4 on the shadow parameters gives the
        // torch and zoom code something to change.
        shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", 4);
        camera.setParameters(parameters);
        TextView light = activity.findViewById(R.id.tv_light);
        // The first click turns the torch on and switches the label to the turn-off text; the
        // second click turns it off again.
        light.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertEquals("关灯", light.getText().toString());
        light.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        // Each volume-up press raises the zoom by one step, from 0 to 2 after two presses.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(2, camera.getParameters().getZoom());

        // the code that "my QR code" makes for uid 7, ptUid 42
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The frame is sized from the camera's own preview size so the decoder reads it with the
        // right dimensions; decoding runs asynchronously, hence the wait for a route.
        shadowOf(camera).invokePreviewCallback(frame("http://gamecenter.site.example/u/7/42", size.width, size.height));
        assertTrue(PluginHost.settle(() -> lastRequest() != null));
        assertEquals(HOME_PAGE, lastRequest().route);
        assertEquals("42", lastRequest().extras.getString("intent.extra.goto.user.homepage.user.ptuid"));
    }

    @Test
    public void theAlbumButtonDecodesThePickedPicture() throws Exception {
        QrCodeScanActivity activity = open();
        // The album button only asks the host for its picture picker; the picked file is then
        // handed in directly.
        activity.findViewById(R.id.tv_album).performClick();
        assertEquals("host://album/picker", lastRequest().route);

        // Writes a PNG of a QR code made by the app's own BitmapUtils, so the album path decodes a
        // real image file.
        File picture = folder.newFile("code.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            BitmapUtils.createQRCode("http://a.portal.example/mobile/123.html#vid=9").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The path is passed as a file URI in a list, the form the picker result takes here.
        activity.onPicResult(true, new ArrayList<>(List.of("file://" + picture.getPath())));
        assertTrue(PluginHost.settle(() -> lastRequest().route.equals("host://game/detail")));
        assertEquals(123, lastRequest().extras.getInt("intent.extra.game.id"));
        // Besides routing, this code's vid fragment is stored under webVid in the host_config
        // preferences.
        assertEquals("9", activity.getSharedPreferences("host_config", 0).getString("webVid", ""));
    }

    @Test
    public void eachKindOfCodeOpensItsScreen() {
        QrCodeScanActivity activity = open();
        // A single numeric path segment after u is passed as the old-style uid extra, unlike the
        // two-segment form that carries a ptuid.
        scan(activity, "http://gamecenter.site.example/u/99");
        assertEquals(HOME_PAGE, lastRequest().route);
        assertEquals("99", lastRequest().extras.getString("intent.extra.goto.user.homepage.user.uid.old"));

        // A qrtype of activity routes to the activity detail screen with the id parameter as an
        // int.
        scan(activity, "http://www.portal.example/act.html?qrtype=activity&id=12");
        assertEquals("com.m4399.gamecenter.pluginone.controllers.activities.ActivitiesDetailActivity", lastRequest().route);
        assertEquals(12, lastRequest().extras.getInt("intent.extra.activity.id"));

        // The number in a download-id page name is the game id, and the code opens the host game
        // detail.
        scan(activity, "http://a.site.example/download-id-345.html");
        assertEquals("host://game/detail", lastRequest().route);
        assertEquals(345, lastRequest().extras.getInt("intent.extra.game.id"));

        // The number after libao-qr-id is the gift id, and the code opens the host gift detail.
        scan(activity, "http://www.portal.example/libao-qr-id-56-platform-android.html");
        assertEquals("host://gift/detail", lastRequest().route);
        assertEquals(56, lastRequest().extras.getInt("intent.extra.gift.id"));

        // A non-numeric vid still routes by the numeric page name, 123.
        scan(activity, "http://a.portal.example/mobile/123.html#vid=web");
        assertEquals("host://game/detail", lastRequest().route);
        assertEquals(123, lastRequest().extras.getInt("intent.extra.game.id"));

        // Text that matches no known kind shows a result dialog and makes no router request, so
        // the count stays the same.
        int requests = RouterManager.getRequests().size();
        scan(activity, "hello");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(requests, RouterManager.getRequests().size());
        dialog.dismiss();
        // A user code with a non-numeric uid is also unknown: a new dialog shows, still with no
        // route.
        scan(activity, "http://gamecenter.site.example/u/ann");
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(requests, RouterManager.getRequests().size());
    }

    /**
     * A recharge code is checked for SMS payment at once. When that check fails, the scanner shows
     * its result dialog, and confirming it removes the dialog without any route, leaving the
     * scanner ready to scan again.
     */
    @Test
    public void aRechargeCodeThatCannotBePaidBeforeTheCameraIsReadyShowsItsResultAndQuitsBackToScanning() {
        QrCodeScanActivity activity = open();
        scan(activity, "http://portal.example/r/qr?m=1&u=2&o=3&g=Game&s=&n=Ann&t=10086&p=10");
        QrcrResultDialog dialog = (QrcrResultDialog) activity.getSupportFragmentManager().findFragmentByTag("QrcrCheckResultDialog");
        assertEquals("当前手机卡不支持短信充值", ((TextView) dialog.getView().findViewById(R.id.tv_dialog_msg)).getText().toString());
        dialog.getView().findViewById(R.id.pgs_dialog_ok_btn).performClick();
        PluginHost.settleFor(50);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("QrcrCheckResultDialog") == null);
        assertTrue(RouterManager.getRequests().isEmpty());
    }
}
