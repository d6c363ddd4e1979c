/*
 * Carrier SDK billing back end. It reads the app credentials, pay code and order number from the
 * current order's extra JSON and starts an SMS pay-code order. It then turns the SDK's billing
 * callback into a QrcrResult for the stored observer.
 */
package com.m4399.gamecenter.pluginone.models.qrcrpay.payimpl;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.controllers.qrcplugin.interfaces.QrcrObserver;
import com.m4399.gamecenter.pluginone.models.qrcrdata.QrcrOrder;
import com.m4399.gamecenter.pluginone.models.qrcrdata.QrcrResult;
import com.m4399.gamecenter.pluginone.models.qrcrpay.IQrcrPayImpl;
import com.m4399.gamecenter.pluginone.utils.QrcrString;
import com.m4399.libs.utils.MyLog;

import java.util.HashMap;

import org.json.JSONObject;

import sms.purchasesdk.cartoon.OnSMSPaycodeListener;
import sms.purchasesdk.cartoon.SMSPaycode;

public class CmPayImpl implements IQrcrPayImpl,OnSMSPaycodeListener {
	protected static final String TAG = "4399SDK-YidongPayImpl";
	/**
	 * Kept from purchase for the SDK callback, so each instance serves one purchase at a time.
	 */
	private QrcrObserver<Void> mObserver;

	@Override
	public void purchase(FragmentActivity activity,
			QrcrObserver<Void> observer) {
		mObserver = observer;

		SMSPaycode XmYiDongPayImpl = SMSPaycode.getInstance();
		try {
			JSONObject JsonExtra = QrcrOrder.getOrder().getExtra();
			XmYiDongPayImpl.setAppInfo(JsonExtra.optString("appid"),
					JsonExtra.optString("appkey"));
			// The order argument is characters 2 through 17 of the order string, 16 characters in
			// all. The "0" default is too short, so substring throws and the catch reports code
			// 33.
			XmYiDongPayImpl.smsOrder(activity, JsonExtra.optString("paycode"),
					this, JsonExtra.optString("order", "0").substring(2, 18));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, QrcrString.getString(R.string.m4399_qrcr_xm_sdk_error), Toast.LENGTH_SHORT).show();
			QrcrResult Result = new QrcrResult(false, 33, R.string.m4399_qrcr_xm_sdk_error);
			mObserver.onFinished(Result);
		}		
	}
	
	@Override
	public void onBillingFinish(int code, HashMap billingResult) {
		// Code 1001 with a non-null result map is success 32 with the SDK's description. Code 1201
		// is a cancel. Any other case stays failure 33.
		QrcrResult Result = new QrcrResult(false, 33, R.string.m4399_qrcr_xm_sdk_error);
		if ( code == 1001) {
			if (billingResult != null) {
				Result = new QrcrResult(true, 32, sms.purchasesdk.cartoon.SMSPaycode.getDescription(code));		
			}
		}else if (code == 1201) {
			Result=QrcrResult.Cancel;
		}
		MyLog.v(TAG, Result);
		mObserver.onFinished(Result);
	}
}
