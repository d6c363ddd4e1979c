/*
 * Checks the QR card of the logged-in user end to end: the session user is given a city, star, sex
 * and a birthday twenty years back, then the test decodes the QR bitmap the activity shows, saves
 * it through the action bar and feeds the decoded result to the scanner to see where it routes.
 * Native graphics mode makes bitmaps hold real pixels, which the decoder needs to read the code.
 */
package com.m4399.gamecenter.pluginone.controllers.user;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.m4399.gamecenter.pluginone.PluginHost;
import com.m4399.gamecenter.pluginone.R;
import com.google.zxing.Result;
import com.m4399.gamecenter.pluginone.controllers.qrcode.QrCodeScanActivity;
import com.m4399.gamecenter.pluginone.controllers.qrcode.decode.BitmapDecoder;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.manager.router.RouterManager;
import com.m4399.libs.manager.user.UserSexType;
import com.m4399.libs.models.auth.UserDataModel;
import com.markupartist.android.widget.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserQrcodeActivityTest {

    @Test
    public void showsTheSessionUserWithAQrCodeOfTheirPageAndSavesItUnderPictures() {
        PluginHost.login("7", "42", "Ann");
        UserDataModel user = (UserDataModel) ApplicationBase.getApplication().getUserCenterManager().getSession().getUser();
        user.setCity("厦门");
        user.setStar("天秤座");
        user.setSex(UserSexType.Girl);
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -20);
        // Birthday is stored in seconds; one exactly twenty years back is expected to show as age
        // 20 next to the star.
        user.setBirthday(born.getTimeInMillis() / 1000);

        UserQrcodeActivity activity = PluginHost.open("controllers.user.UserQrcodeActivity", null);
        Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.userQRImageView)).getDrawable()).getBitmap();
        // Decoding the shown bitmap proves the image itself encodes the page URL built from the
        // two login ids.
        Result code = new BitmapDecoder(activity).getRawResult(qr);
        assertEquals("http://gamecenter.site.example/u/7/42", code.getText());

        ((ActionBar) activity.findViewById(R.id.actionbar)).getActionView(0).performClick();
        // Action view 0 saves the image, expected under Pictures on external storage.
        File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
        assertTrue(PluginHost.settle(() -> "二维码已保存到相册".equals(ShadowToast.getTextOfLatestToast())));
        File[] saved = pictures.listFiles();
        // A count of exactly one holds only if nothing else was written to that folder during the
        // test.
        assertEquals(1, saved.length);
        // The name must be qr_ plus digits plus .jpg, and the file must not be empty.
        assertTrue(saved[0].getName().matches("qr_\\d+\\.jpg") && saved[0].length() > 0);
        List<String> texts = PluginHost.texts(activity);
        assertTrue(texts.toString(), texts.containsAll(List.of("Ann", "20岁 天秤座", "厦门")));

        // the scanner takes the code to the user's page
        QrCodeScanActivity scanner = PluginHost.open("controllers.qrcode.QrCodeScanActivity", null);
        // The scanner takes the ptUid 42 from the decoded URL and routes to that user's home page.
        scanner.handleDecode(code, null, 1f);
        // The last recorded router request is the one this decode produced.
        RouterManager.Request request = RouterManager.getRequests().get(RouterManager.getRequests().size() - 1);
        assertEquals("com.m4399.gamecenter.pluginone.controllers.user.UserHomePageActivity", request.route);
        assertEquals("42", request.extras.getString("intent.extra.goto.user.homepage.user.ptuid"));
    }
}
