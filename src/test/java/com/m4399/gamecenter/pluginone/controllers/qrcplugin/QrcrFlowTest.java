/*
 * End-to-end tests of the SMS recharge flow. The scanner decodes a recharge code and starts
 * QrcrHostActivity for result. The host shows a confirm page, books the order with the pay server,
 * pays by SMS or through the billing SDK, polls the order state, shows a result page and returns a
 * QrcrResult in its result intent. setUp clears the static current order, points the pay URL
 * property at the stub server, and grants phone-state access with a fixed IMSI for the device
 * info. All pay calls share one path, so one reply file answers booking and polling alike. Helpers
 * start the flow, find the visible page after idling the looper, read texts, and fetch the result
 * or the result dialog.
 */
package com.m4399.gamecenter.pluginone.controllers.qrcplugin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.GridView;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.PluginHost;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.controllers.qrcode.QrCodeScanActivity;
import com.m4399.gamecenter.pluginone.controllers.qrcplugin.fragments.QrcrConfirmFragment;
import com.m4399.gamecenter.pluginone.controllers.qrcplugin.fragments.QrcrFAQFragment;
import com.m4399.gamecenter.pluginone.controllers.qrcplugin.fragments.QrcrPayingFragment;
import com.m4399.gamecenter.pluginone.controllers.qrcplugin.fragments.QrcrProgressDialog;
import com.m4399.gamecenter.pluginone.controllers.qrcplugin.fragments.QrcrReselectFragment;
import com.m4399.gamecenter.pluginone.controllers.qrcplugin.fragments.QrcrResultDialog;
import com.m4399.gamecenter.pluginone.controllers.qrcplugin.fragments.QrcrResultFragment;
import com.m4399.gamecenter.pluginone.models.qrcrdata.QrcrOrder;
import com.m4399.gamecenter.pluginone.models.qrcrdata.QrcrResult;
import com.m4399.gamecenter.pluginone.providers.qrcrpay.QrcrConfigProvider;
import com.m4399.gamecenter.pluginone.utils.QrcrString;
import com.m4399.libs.manager.router.RouterManager;
import com.markupartist.android.widget.ActionBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import sms.purchasesdk.cartoon.OnSMSPaycodeListener;
import sms.purchasesdk.cartoon.SMSPaycode;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QrcrFlowTest {
    /**
     * Booking and order-state polling share this one path; the tests tell them apart by method and
     * by the ac parameter.
     */
    static final String PAY = "pay/sdk_pay_notify.php";
    /**
     * IMSI given to the shadow TelephonyManager; it is read into the device info and sent with the
     * booking.
     */
    static final String IMSI = "460001234567890";
    /**
     * The query fields map onto the order as the first test shows: m is mark mk, u is uid 5, o is
     * guid g1, g is the game name, s is the server (empty), n is the account name, t is tsp 10086
     * and p is money 10.
     */
    static final String CODE = "http://portal.example/r/qr?m=mk&u=5&o=g1&g=Game&s=&n=Ann&t=10086&p=10";
    /**
     * Channel config reused by booking replies: channel name SMS, allowed amounts 10, 30 and 50,
     * and sdk_finish_time 5 bounding the status polling. It also holds an unknown-error text that
     * reappears in the timed-out result, and stat 1 for an open channel, since stat 0 means
     * maintenance below.
     */
    static final String CONFIG = "\"pay_config\":{\"name\":\"SMS\",\"sdk_hand_money\":\"10,30,50\",\"sdk_finish_time\":5,"
            + "\"sdk_unknow_err\":\"稍后到帐\",\"stat\":1}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = PluginHost.serve(folder.getRoot());
        // The current order is a static singleton; clearing it keeps one test's order out of the
        // next.
        QrcrOrder.sQrcrOrder = null;
        // QrcrConfigProvider reads the pay URL from this property, so every pay call goes to the
        // stub server.
        System.setProperty(QrcrConfigProvider.PAY_URL_SETTING, server.getBaseUrl() + PAY);
        // Reading the IMSI needs READ_PHONE_STATE.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSubscriberId(IMSI);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The pay server's one reply, for booking (envelope) and for the order state (its top-level fields). */
    void pay(String json) throws Exception {
        // Each call replaces the previous reply, so a test can change the server's answer partway
        // through the flow.
        PluginHost.reply(folder.getRoot(), PAY, json);
    }

    /** Scans the recharge code and brings up the screen that the scanner starts for it. */
    static QrcrHostActivity start(String code) {
        QrCodeScanActivity scanner = PluginHost.open("controllers.qrcode.QrCodeScanActivity", null);
        scanner.handleDecode(new com.google.zxing.Result(code, null, null, com.google.zxing.BarcodeFormat.QR_CODE), null, 1f);
        // Robolectric only records activities started for result, so the host is built from the
        // captured intent and run through its lifecycle with setup.
        ShadowActivity.IntentForResult started = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(17, started.requestCode);
        return Robolectric.buildActivity(QrcrHostActivity.class, started.intent).setup().get();
    }

    static Fragment page(QrcrHostActivity host) {
        // Idles first so pending fragment transactions and posted work finish before the visible
        // page is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return host.getSupportFragmentManager().findFragmentById(R.id.qrcr_framelayout);
    }

    static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    static QrcrResult result(Activity activity) {
        // The host returns its QrcrResult serialized under qrcr_result inside the result bundle.
        Intent data = shadowOf(activity).getResultIntent();
        return (QrcrResult) data.getBundleExtra("result").getSerializable("qrcr_result");
    }

    static QrcrResultDialog dialog(QrcrHostActivity host) {
        // All fragments are searched for the result dialog; null means none is shown, which settle
        // polls for.
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof QrcrResultDialog) {
                return (QrcrResultDialog) fragment;
            }
        }
        return null;
    }

    @Test
    public void aRechargeCodeStartsTheFlowWithItsOrderAndANewCodeKeepsNoKeyOfTheLastOne() {
        QrcrHostActivity host = start(CODE);
        // The scanner also records a route to the host activity.
        assertTrue(RouterManager.getRequests().get(RouterManager.getRequests().size() - 1).route.endsWith("QrcrHostActivity"));
        QrcrOrder order = QrcrOrder.getOrder();
        // Traces the code's query into the order fields, following the mapping given at CODE.
        assertEquals("Game|Ann|10|g1|5|mk|10086|", order.getGameName() + "|" + order.getAccountName() + "|" + order.getMoney()
                + "|" + order.getGuid() + "|" + order.getUid() + "|" + order.getMark() + "|" + order.getTsp() + "|" + order.getServer());
        assertEquals(IMSI, QrcrContext.getContext().getDevice().getImsi());

        // init with a second code on the same context must succeed and rewrite the same order
        // object. The new code has no n and no s, so the account name from the last code is gone
        // rather than kept, and money becomes 30.
        assertTrue(QrcrContext.getContext().init(host, "http://portal.example/r/qr?m=mk&u=5&o=g1&g=Game2&t=10086&p=30").getSuccess());
        assertEquals("Game2||30", order.getGameName() + "|" + order.getAccountName() + "|" + order.getMoney());
    }

    @Test
    public void backOnTheConfirmScreenCancelsTheFlow() {
        QrcrHostActivity host = start(CODE);
        assertTrue(page(host) instanceof QrcrConfirmFragment);
        // Back on the confirm page cancels: the host finishes with RESULT_CANCELED and a
        // user-cancelled QrcrResult.
        host.onBackPressed();
        assertTrue(host.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(host).getResultCode());
        assertEquals(QrcrResult.QRCR_RECHARGE_USER_CANCELLED, result(host).getResultCode());

        QrcrHostActivity again = start(CODE);
        // The action bar's first child is its back control; clicking it cancels the same way.
        ActionBar bar = again.findViewById(R.id.actionbar);
        assertEquals("短信充值", bar.getTitle().toString());
        bar.getChildAt(0).performClick();
        assertTrue(again.isFinishing());
        assertEquals(QrcrResult.QRCR_RECHARGE_USER_CANCELLED, result(again).getResultCode());
    }

    @Test
    public void theOrderIsBookedPaidBySmsAndPolledUntilTheServerConfirmsIt() throws Exception {
        // The booking fields sit in result, while stat, upstat and order_stat sit at the top
        // level, where the status poll reads them; upstat 1 with order_stat 1 counts as paid.
        pay("{\"code\":100,\"result\":{\"pay_type\":1,\"pay_extra\":{\"order\":\"P20240001\",\"phone_num\":\"10658\","
                + "\"order_msg\":\"PAY P20240001\"}," + CONFIG + "},\"stat\":\"success\",\"upstat\":1,\"order_stat\":\"1\"}");
        QrcrHostActivity host = start(CODE);
        Fragment confirm = page(host);
        // The confirm page shows the game, the account and the amount label.
        assertEquals("Game|Ann|充值金额：10元", text(confirm, R.id.game_name) + "|" + text(confirm, R.id.game_username)
                + "|" + text(confirm, R.id.recharge_amount));
        // Pay shows a progress dialog at once; once the booking reply arrives, the dialog is
        // replaced by the paying page and is gone.
        confirm.getView().findViewById(R.id.goto_pay_btn).performClick();
        host.getSupportFragmentManager().executePendingTransactions();
        assertTrue(host.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof QrcrProgressDialog));
        assertTrue(PluginHost.settle(() -> page(host) instanceof QrcrPayingFragment));
        assertTrue(host.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof QrcrProgressDialog));

        ApiServer.Request booking = server.getRequests(PAY).get(0);
        assertEquals("POST", booking.method);
        // The booking is a POST with ac pcapi and the order's mark, money, account and guid, plus
        // the device IMSI.
        assertEquals("pcapi|mk|10|Ann|g1|" + IMSI, booking.params.get("ac") + "|" + booking.params.get("mark") + "|"
                + booking.params.get("pay_money") + "|" + booking.params.get("uname") + "|" + booking.params.get("game_union")
                + "|" + booking.params.get("imsi"));
        // sdk_sign is built from guid, IMSI, money, mark, uid and account name concatenated as g1
        // + IMSI + 10 + mk + 5 + Ann. That string is Base64-encoded and hashed with checkMd5, and
        // characters 8 to 23 of the digest are kept.
        String signed = android.util.Base64.encodeToString(("g1" + IMSI + "10mk5Ann").getBytes(), 10);
        assertEquals(QrcrString.checkMd5(signed).substring(8, 24), booking.params.get("sdk_sign"));

        // The SMS goes to the booked phone_num with order_msg as its body.
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        assertEquals("10658|PAY P20240001", sms.getLastSentTextMessageParams().getDestinationAddress() + "|"
                + sms.getLastSentTextMessageParams().getText());
        // The sent PendingIntent's intent is delivered by hand as an ordered broadcast with
        // RESULT_OK, as after a successful send, which starts the polling.
        Intent sent = shadowOf(sms.getLastSentTextMessageParams().getSentIntent()).getSavedIntent();
        host.sendOrderedBroadcast(sent, null, null, null, Activity.RESULT_OK, null, null);
        assertTrue(PluginHost.settle(() -> page(host) instanceof QrcrResultFragment));

        // Request 0 is the booking; request 1 is the poll, a GET with ac display and the booked
        // order number as porder.
        List<ApiServer.Request> polls = server.getRequests(PAY);
        assertEquals("GET display P20240001", polls.get(1).method + " " + polls.get(1).params.get("ac") + " "
                + polls.get(1).params.get("porder"));
        Fragment result = page(host);
        assertEquals("充值成功|已成功充值10元", text(result, R.id.result_msg) + "|" + text(result, R.id.success_result_details));
        // Back to game finishes the host with RESULT_OK and a success QrcrResult.
        result.getView().findViewById(R.id.back_to_game).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        assertEquals(QrcrResult.QRCR_RECHARGE_SUCCESS, result(host).getResultCode());
        assertTrue(host.isFinishing());
    }

    /** Books an SMS order whose state the server answers with the given fields, and reports the SMS sent. */
    QrcrHostActivity paySms(String state) throws Exception {
        // The given state fields are appended at the top level of the same reply that carries the
        // booking.
        pay("{\"code\":100,\"result\":{\"pay_type\":1,\"pay_extra\":{\"order\":\"P1\",\"phone_num\":\"10658\","
                + "\"order_msg\":\"PAY P1\"}," + CONFIG + "}," + state + "}");
        QrcrHostActivity host = start(CODE);
        page(host).getView().findViewById(R.id.goto_pay_btn).performClick();
        assertTrue(PluginHost.settle(() -> page(host) instanceof QrcrPayingFragment));
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        Intent sent = shadowOf(sms.getLastSentTextMessageParams().getSentIntent()).getSavedIntent();
        host.sendOrderedBroadcast(sent, null, null, null, Activity.RESULT_OK, null, null);
        // Returns once the first poll has been made.
        assertTrue(PluginHost.settle(() -> server.getRequests(PAY).size() == 2));
        return host;
    }

    @Test
    public void anUnpaidOrderIsReportedAsSubmittedWhenThePollingTimesOut() throws Exception {
        // upstat 0 and order_stat 0 leave the order unpaid, so polling goes on while the paying
        // page counts down.
        QrcrHostActivity host = paySms("\"stat\":\"success\",\"upstat\":0,\"order_stat\":\"0\"");
        assertTrue(text(page(host), R.id.recharge_query_wait).startsWith("正在确认支付结果，剩余"));
        // Each step lets pending polls run, then moves the main looper one second on; six steps
        // exceed the 5 of sdk_finish_time, so the result page must appear by then.
        for (int i = 0; i < 6 && !(page(host) instanceof QrcrResultFragment); i++) {
            PluginHost.settleFor(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Fragment result = page(host);
        // The timeout result reports the order as submitted, with a tip ending in the configured
        // unknown-error text.
        assertEquals("订单已提交|订单已提交，稍后到帐", text(result, R.id.result_msg) + "|" + text(result, R.id.result_tips));
    }

    @Test
    public void anOrderThatTheServerFailsEndsTheInquiryWithTheFailure() throws Exception {
        // order_stat 2 with upstat 1 is a failed order: the poll ends at a failure page showing
        // the order number.
        QrcrHostActivity host = paySms("\"stat\":\"success\",\"upstat\":1,\"order_stat\":\"2\"");
        assertTrue(PluginHost.settle(() -> page(host) instanceof QrcrResultFragment));
        assertEquals("充值失败|订单号：P1", text(page(host), R.id.result_msg) + "|" + text(page(host), R.id.order_msg));
    }

    @Test
    public void serverAnswersOtherThanBookedLeadToReselectMaintenanceOrTheError() throws Exception {
        // Code 102 with a new amount list sends the flow to the reselect page, offering 20 and 30.
        pay("{\"code\":102,\"message\":\"amount changed\",\"hand_money\":\"20,30\"}");
        QrcrHostActivity host = start(CODE);
        page(host).getView().findViewById(R.id.goto_pay_btn).performClick();
        assertTrue(PluginHost.settle(() -> page(host) instanceof QrcrReselectFragment));
        assertEquals("选择金额", ((ActionBar) host.findViewById(R.id.actionbar)).getTitle().toString());
        Fragment reselect = page(host);
        GridView table = reselect.getView().findViewById(R.id.money_table);
        // Pay stays disabled until an amount is chosen; item 1 is 30, the second of "20,30".
        assertTrue(!reselect.getView().findViewById(R.id.goto_pay_btn).isEnabled());
        table.getAdapter().getView(1, null, table).findViewById(R.id.money_table_item).performClick();
        assertEquals("充值金额：30元", text(reselect, R.id.recharge_amount));
        // Paying from the reselect page returns to the confirm page with the new amount.
        reselect.getView().findViewById(R.id.goto_pay_btn).performClick();
        assertEquals("充值金额：30元", text(page(host), R.id.recharge_amount));

        // A channel with stat 0 is in maintenance: the dialog names the channel, and OK finishes
        // the host with QRCR_CHECK_CHANNEL_IN_MAINTENANCE.
        pay("{\"code\":100,\"result\":{\"pay_type\":1,\"pay_config\":{\"name\":\"SMS\",\"stat\":0,"
                + "\"starttime\":\"2000-01-01 00:00:00\"}}}");
        page(host).getView().findViewById(R.id.goto_pay_btn).performClick();
        assertTrue(PluginHost.settle(() -> dialog(host) != null));
        assertEquals("SMS通道正在维护，请稍后再试", text(dialog(host), R.id.tv_dialog_msg));
        dialog(host).getView().findViewById(R.id.pgs_dialog_ok_btn).performClick();
        assertTrue(host.isFinishing());
        assertEquals(QrcrResult.QRCR_CHECK_CHANNEL_IN_MAINTENANCE, result(host).getResultCode());

        // With code 101 the server's message is shown as is in the dialog; a new host is started
        // because the previous one has finished.
        pay("{\"code\":101,\"message\":\"游戏区服不匹配\"}");
        QrcrHostActivity other = start(CODE);
        page(other).getView().findViewById(R.id.goto_pay_btn).performClick();
        assertTrue(PluginHost.settle(() -> dialog(other) != null));
        assertEquals("游戏区服不匹配", text(dialog(other), R.id.tv_dialog_msg));
    }

    @Test
    public void theBillingSdkAnswersUnpaidAndTheFailureShowsTheOrderHotlineAndFaq() throws Exception {
        // pay_type 84 pays through the SMS billing SDK with the paycode from pay_extra; the SDK's
        // default instance reports unpaid, so the flow ends at the failure page.
        pay("{\"code\":100,\"result\":{\"pay_type\":84,\"pay_extra\":{\"order\":\"P20240002000000000\",\"appid\":\"a\","
                + "\"appkey\":\"k\",\"paycode\":\"c\"}," + CONFIG + "}}");
        QrcrHostActivity host = start(CODE);
        page(host).getView().findViewById(R.id.goto_pay_btn).performClick();
        assertTrue(PluginHost.settle(() -> page(host) instanceof QrcrResultFragment));
        Fragment result = page(host);
        assertEquals("充值失败|短信支付失败|订单号：P20240002000000000", text(result, R.id.result_msg) + "|"
                + text(result, R.id.result_tips) + "|" + text(result, R.id.order_msg));
        // The failure page shows the service hotline, and the title's extra button opens the FAQ
        // page.
        assertTrue(result.getView().findViewById(R.id.service_phone_number).isShown());
        host.findViewById(R.id.qrcr_title_extra_btn).performClick();
        assertTrue(page(host) instanceof QrcrFAQFragment);
        assertEquals("常见问题", ((ActionBar) host.findViewById(R.id.actionbar)).getTitle().toString());
    }

    /** The SMS billing SDK's stand-in made to answer paid, by the tests alone. */
    static class PaidSdk extends SMSPaycode {
        /**
         * Answers at once with code 1001 and no extra data, which the flow treats as paid, as the
         * test below shows.
         */
        @Override
        public void smsOrder(Activity activity, String paycode, OnSMSPaycodeListener listener, String userData) {
            listener.onBillingFinish(1001, new HashMap<String, String>());
        }
    }

    @Test
    public void anOrderThatTheBillingSdkPaysIsPolledToSuccess() throws Exception {
        pay("{\"code\":100,\"result\":{\"pay_type\":84,\"pay_extra\":{\"order\":\"P20240002000000000\",\"paycode\":\"c\"},"
                + CONFIG + "},\"stat\":\"success\",\"upstat\":1,\"order_stat\":\"1\"}");
        // SMSPaycode keeps its instance in a static field; it is swapped by reflection and
        // restored in finally, so later tests get the default instance again.
        Field instance = SMSPaycode.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        Object unpaid = instance.get(null);
        instance.set(null, new PaidSdk());
        try {
            QrcrHostActivity host = start(CODE);
            page(host).getView().findViewById(R.id.goto_pay_btn).performClick();
            assertTrue(PluginHost.settle(() -> page(host) instanceof QrcrResultFragment));
            assertEquals("充值成功", text(page(host), R.id.result_msg));
            // After the SDK reports paid, the flow polls the order (request 1 is a GET) and shows
            // success.
            assertEquals("GET", server.getRequests(PAY).get(1).method);
        } finally {
            instance.set(null, unpaid);
        }
    }

    @Test
    public void aBookingWithoutPayExtraOrPayConfigEndsInTheFailureResult() throws Exception {
        // Three incomplete bookings: pay_extra missing, pay_config missing, and a paused channel
        // config with no pay_extra; each must end at the failure page.
        for (String booking : new String[]{"{\"pay_type\":84," + CONFIG + "}", "{\"pay_type\":84,\"pay_extra\":{\"order\":\"P1\"}}",
                "{\"pay_type\":84,\"pay_config\":{\"name\":\"SMS\",\"stat\":0,\"starttime\":\"2000-01-01\"}}"}) {
            pay("{\"code\":100,\"result\":" + booking + "}");
            QrcrHostActivity host = start(CODE);
            page(host).getView().findViewById(R.id.goto_pay_btn).performClick();
            assertTrue(PluginHost.settle(() -> page(host) instanceof QrcrResultFragment));
            assertEquals("充值失败", text(page(host), R.id.result_msg));
        }
    }

    @Test
    public void theSmsSentResultArrivingAsTheTimeOutRunsOutFinishesThePaymentOnce() throws Exception {
        // upstat 0 keeps the order unpaid if a poll were made.
        pay("{\"code\":100,\"result\":{\"pay_type\":1,\"pay_extra\":{\"order\":\"P1\",\"phone_num\":\"10658\","
                + "\"order_msg\":\"PAY P1\"}," + CONFIG + "},\"stat\":\"success\",\"upstat\":0,\"order_stat\":\"0\"}");
        QrcrHostActivity host = start(CODE);
        page(host).getView().findViewById(R.id.goto_pay_btn).performClick();
        assertTrue(PluginHost.settle(() -> page(host) instanceof QrcrPayingFragment));
        // Runs 29 seconds of posted main-looper work, then moves the clock one more second without
        // running tasks, so the sent report arrives right as the send time-out is reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        Intent sent = shadowOf(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent()).getSavedIntent();
        host.sendOrderedBroadcast(sent, null, null, null, Activity.RESULT_OK, null, null);
        PluginHost.settleFor(500);
        // Only the booking was requested: the late sent report starts no poll, and the page shows
        // a single send-timed-out failure.
        assertEquals(1, server.getRequests(PAY).size());
        assertEquals("充值失败|短信发送超时", text(page(host), R.id.result_msg) + "|" + text(page(host), R.id.result_tips));
    }
}
