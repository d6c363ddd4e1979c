// Stand-in for the SMS billing SDK (a billing service, not rebuilt): it sends no SMS and charges nothing; every
// order is answered NOT_PAID, on the main thread, with no result map.
package sms.purchasesdk.cartoon;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class SMSPaycode {
    /** The stand-in's answer: the order was not paid. */
    public static final int NOT_PAID = 1000;

    private static SMSPaycode sInstance = new SMSPaycode();

    protected SMSPaycode() {
    }

    public static SMSPaycode getInstance() {
        return sInstance;
    }

    public void setAppInfo(String appId, String appKey) {
    }

    public void smsOrder(Activity activity, String paycode, final OnSMSPaycodeListener listener, String userData) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingFinish(NOT_PAID, null);
            }
        });
    }

    public static String getDescription(int code) {
        return code == NOT_PAID ? "not paid" : "code " + code;
    }
}
