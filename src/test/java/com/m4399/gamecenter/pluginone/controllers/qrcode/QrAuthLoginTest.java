/*
 * Tests the QR login flow from the scanner, reusing the open and scan helpers of
 * QrCodeScanActivityTest. With a user logged in, the p parameter of a login code is sent as data
 * to the session endpoint, and on success the code is routed to QrAuthLoginActivity with the
 * session as an extra. Allowing the login posts the same session to the confirm endpoint and
 * finishes with RESULT_OK, while cancel finishes without a request. Without a login, the scanner
 * routes to the host login first and resumes the check when the login result arrives.
 */
package com.m4399.gamecenter.pluginone.controllers.qrcode;

import android.app.Activity;
import android.os.Bundle;

import com.m4399.gamecenter.pluginone.PluginHost;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.manager.router.RouterManager;
import com.m4399.libs.manager.user.UserCenterManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

import static com.m4399.gamecenter.pluginone.PluginHost.lastRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QrAuthLoginTest {
    private static final String SESSION = "service/android/user-qrAuthSession.html";
    private static final String CONFIRM = "service/android/user-qrComfirmAuth.html";
    /**
     * The p query value s3ss is the session expected in every request below.
     */
    private static final String CODE = "http://www.portal.example/app-wap-qd-login.html?p=s3ss";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = PluginHost.serve(folder.getRoot());
        // Both endpoints answer success with an empty result, which is enough for the flow to go
        // on.
        PluginHost.reply(folder.getRoot(), SESSION, "{\"code\":100,\"result\":{}}");
        PluginHost.reply(folder.getRoot(), CONFIRM, "{\"code\":100,\"result\":{}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aLoginCodeChecksTheSessionThenTheUserAllowsTheLogin() {
        PluginHost.login("7", "42", "Ann");
        QrCodeScanActivity scanner = QrCodeScanActivityTest.open();
        QrCodeScanActivityTest.scan(scanner, CODE);
        // The session check runs asynchronously, so the router request is awaited.
        assertTrue(PluginHost.settle(() -> lastRequest() != null));
        assertEquals("s3ss", server.getRequests(SESSION).get(0).params.get("data"));
        RouterManager.Request request = lastRequest();
        assertEquals(QrAuthLoginActivity.class.getName(), request.route);
        assertEquals("s3ss", request.extras.getString("intent.extra.qr.login.session"));

        // Opens the activity with the extras the router received, as the router itself would.
        QrAuthLoginActivity login = PluginHost.open("controllers.qrcode.QrAuthLoginActivity", request.extras);
        assertTrue(PluginHost.texts(login).contains("Ann"));
        login.findViewById(R.id.allow_login_button).performClick();
        // Allow sends the confirm request and finishes the screen, with a success toast.
        assertTrue(PluginHost.settle(login::isFinishing));
        assertEquals("s3ss", server.getRequests(CONFIRM).get(0).params.get("data"));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        // A second screen for the same session: cancel finishes at once and the confirm count
        // stays at one.
        QrAuthLoginActivity again = PluginHost.open("controllers.qrcode.QrAuthLoginActivity", request.extras);
        again.findViewById(R.id.cancel_button).performClick();
        assertTrue(again.isFinishing());
        assertEquals(1, server.getRequests(CONFIRM).size());
    }

    /**
     * Logging out first leaves no login token, so the scan routes to the host login and leaves the
     * session endpoint untouched.
     */
    @Test
    public void withoutALoginTokenTheHostLoginComesFirst() {
        ((UserCenterManager) ApplicationBase.getApplication().getUserCenterManager()).logout();
        QrCodeScanActivity scanner = QrCodeScanActivityTest.open();
        QrCodeScanActivityTest.scan(scanner, CODE);
        assertEquals("host://user/login", lastRequest().route);
        assertTrue(server.getRequests(SESSION).isEmpty());

        PluginHost.login("7", "42", "Ann");
        // Delivers the host login's result by hand; the scanner then checks the session of the
        // code it scanned before the login.
        scanner.onActivityResult(101, Activity.RESULT_OK, null);
        assertTrue(PluginHost.settle(() -> !server.getRequests(SESSION).isEmpty()));
        assertEquals("s3ss", server.getRequests(SESSION).get(0).params.get("data"));
    }
}
