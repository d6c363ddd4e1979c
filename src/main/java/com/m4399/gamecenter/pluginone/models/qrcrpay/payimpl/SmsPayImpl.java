/*
 * Pays by sending a text message built from the order's phone number and message body, then waits
 * up to 30 seconds for the system's sent report. The sent receiver, the timeout timer and the
 * send-failure path each post a SEND_SMS_FINISHED message to one handler. That handler unregisters
 * the receiver, cancels the timer and informs the observer. Because it returns early once the
 * receiver is gone, only the first result reaches the observer.
 */
package com.m4399.gamecenter.pluginone.models.qrcrpay.payimpl;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.telephony.SmsManager;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.controllers.qrcplugin.interfaces.QrcrObserver;
import com.m4399.gamecenter.pluginone.models.qrcrdata.QrcrOrder;
import com.m4399.gamecenter.pluginone.models.qrcrdata.QrcrResult;
import com.m4399.gamecenter.pluginone.models.qrcrpay.IQrcrPayImpl;
import com.m4399.gamecenter.pluginone.utils.QrcrString;
import com.m4399.libs.ui.widget.Toast;

import org.json.JSONObject;

import java.security.SecureRandom;

public class SmsPayImpl implements IQrcrPayImpl {
	protected static final String TAG = "SmsPayImpl";
	protected FragmentActivity mFragActivity;
	private static final int SMS_STATE_CHECK_INTERVAL = 1000;
	/**
	 * A 30000 ms limit for the sent report, with a tick every 1000 ms.
	 */
	private static final int SMS_TIME_OUT = 1000 * 30;
	protected static final int SEND_SMS_FINISHED = 1;
	private QrcrObserver<Void> mObserver;
	private BroadcastReceiver mSendReceiver;
	private PendingIntent mSentPI;
	private static final String EXTRA_SENT_TOKEN = "sent_token";
	private String mSentToken;

	@Override
	public void purchase(FragmentActivity activity, QrcrObserver<Void> observer) {
		mFragActivity = activity;
		mObserver = observer;
		// The receiver and pending intent must exist before sending, since mSentPI is passed to
		// sendTextMessage.
		registerSMSReceiver();
		mSmsTimer.start();

		JSONObject jsonExtra = QrcrOrder.getOrder().getExtra();
		try {
			SmsManager mSm = SmsManager.getDefault();
			mSm.sendTextMessage(jsonExtra.optString("phone_num"), null,
					jsonExtra.optString("order_msg"), mSentPI, null);
		} catch (Exception e) {
			Toast.makeText(mFragActivity,
					QrcrString.getString(R.string.m4399_qrcr_fail_send_sms),
					1).show();
			// Goes through the handler like the other outcomes, so the receiver and timer are
			// still cleaned up.
			mHandler.obtainMessage(SEND_SMS_FINISHED, RESULT_SMS_ERROR)
					.sendToTarget();
		}
	}

	/**
	 * Built when the object is constructed, so the handler binds to the looper of the constructing
	 * thread.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == SEND_SMS_FINISHED)
				onSendSmsFinished((QrcrResult) msg.obj);
			return false;
		}

		private void onSendSmsFinished(QrcrResult result) {
			if (mSendReceiver == null) {
				return;
			}
			unregisterSMSReceiver();
			mSmsTimer.cancel();
			mObserver.onFinished(result);
		}

	});

	private CountDownTimer mSmsTimer = new CountDownTimer(SMS_TIME_OUT,
			SMS_STATE_CHECK_INTERVAL) {
		@Override
		public void onFinish() {
			QrcrResult result = new QrcrResult(false,
					65,
					R.string.m4399_qrcr_send_sms_timeout);
			mHandler.obtainMessage(SEND_SMS_FINISHED, result).sendToTarget();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Only signals activity each second; the remaining time is not passed on.
			mObserver.inProgress();
		}
	};

	private static final QrcrResult RESULT_SMS_ERROR = new QrcrResult(false,
			66, R.string.m4399_qrcr_fail_send_sms);

	private void registerSMSReceiver() {
		// A random token for each purchase lets the receiver ignore sent reports from other sends
		// that use the same action.
		mSentToken = Long.toHexString(new SecureRandom().nextLong());
		Intent sentIntent = new Intent("SENT_SMS_ACTION");
		// Limiting the intent to this package means the sent broadcast is delivered only within
		// the app.
		sentIntent.setPackage(mFragActivity.getPackageName());
		sentIntent.putExtra(EXTRA_SENT_TOKEN, mSentToken);
		// FLAG_UPDATE_CURRENT with request code 0 replaces the extras of any earlier pending
		// intent for this action, so the newest token is carried.
		mSentPI = PendingIntent.getBroadcast(mFragActivity, 0, sentIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		final String expectedToken = mSentToken;
		mSendReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent == null
						|| !expectedToken.equals(intent
								.getStringExtra(EXTRA_SENT_TOKEN)))
					return;
				QrcrResult result = RESULT_SMS_ERROR;
				// Any result code other than RESULT_OK leaves failure 66 in place.
				if (getResultCode() == Activity.RESULT_OK)
					result = new QrcrResult(true, 64,
							R.string.m4399_qrcr_send_sms_success);
				mHandler.obtainMessage(SEND_SMS_FINISHED, result)
						.sendToTarget();
			}
		};

		IntentFilter sendFilter = new IntentFilter("SENT_SMS_ACTION");
		mFragActivity.registerReceiver(mSendReceiver, sendFilter);
	}

	/**
	 * The null check and reset make repeated calls harmless. The null field also tells the handler
	 * that the purchase has already finished.
	 */
	private void unregisterSMSReceiver() {
		if (mSendReceiver != null) {
			mFragActivity.unregisterReceiver(mSendReceiver);
			mSendReceiver = null;
		}
	}

}
