// Stand-in for the SMS billing SDK's listener (a billing service, not rebuilt): hears how an order ended.
package sms.purchasesdk.cartoon;

import java.util.HashMap;

public interface OnSMSPaycodeListener {
    void onBillingFinish(int code, HashMap result);
}
