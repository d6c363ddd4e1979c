/*
 * Polls the server for the order state on each one-second tick. Polling ends when the server
 * reports success, when it reports a definite failure, or when the channel's inquiry time runs
 * out. The inner timer's flags keep at most one request in flight and stop late replies from
 * reporting after a timeout. Every outcome passes through onInquiryFinished, which cancels the
 * timer and maps the inquiry code to a pay result.
 */
package com.m4399.gamecenter.pluginone.models.qrcrpay;

import android.os.CountDownTimer;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.controllers.qrcplugin.QrcrContext;
import com.m4399.gamecenter.pluginone.controllers.qrcplugin.interfaces.QrcrObserver;
import com.m4399.gamecenter.pluginone.models.qrcrdata.QrcrChannel;
import com.m4399.gamecenter.pluginone.models.qrcrdata.QrcrResult;
import com.m4399.gamecenter.pluginone.providers.qrcrpay.QrcrOrderStateProvider;
import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.net.ILoadPageEventListener;

import org.json.JSONObject;

public class QrcrPayInquirer {
	private static final int COUNT_DOWN_INTERVAL = 1000;
	private SmsCountDownTimer mCountDownTimer;
	private QrcrObserver<Integer> mInquiryObserver;

	/**
	 * Marks the context finished before polling starts. getIqTime is used as seconds, so a value
	 * of 60 gives a 60000 ms timer.
	 */
	public void inquiryOrder(QrcrObserver<Integer> observer) {
		mInquiryObserver = observer;
		QrcrContext.getContext().setQrcrFinished(true);
		mCountDownTimer = new SmsCountDownTimer(QrcrChannel.getChannel()
				.getIqTime() * 1000, COUNT_DOWN_INTERVAL);
		mCountDownTimer.start();
	}

	private class SmsCountDownTimer extends CountDownTimer {
		/**
		 * Set while a state request is outstanding, so ticks skip starting a new request until it
		 * answers.
		 */
		private boolean InQuirying = false;
		/**
		 * Set on timeout, so replies that arrive afterwards do not report a second result.
		 */
		private boolean Finished = false;

		public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// The timeout uses code 50. onInquiryFinished maps it to 98, the order-committed
			// message, with a true flag rather than a failure.
			QrcrResult result = new QrcrResult(false,
					50,
					R.string.m4399_qrcr_inquiry_timeout);
			Finished = true;
			onInquiryFinished(result);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (!InQuirying)
				inquiryPayResult();
			// Reports the remaining whole seconds; for example, 29500 ms left gives 29.
			mInquiryObserver
					.inProgress((int) (millisUntilFinished / COUNT_DOWN_INTERVAL));
		}

		private void inquiryPayResult() {
			InQuirying = true;
			QrcrOrderStateProvider inquirer = new QrcrOrderStateProvider();
			inquirer.loadData(new ILoadPageEventListener() {

				@Override
				public void onBefore() {
					// nothing to do
				}

				@Override
				public void onSuccess() {
					QrcrResult result = new QrcrResult(true,
							48,
							R.string.m4399_qrcr_inquiry_order_stat_ok);
					if (!Finished) {
						onInquiryFinished(result);
					}
					InQuirying = false;
				}

				@Override
				public void onFailure(Throwable error, String content,
						HttpRequestFailureType failureType, JSONObject result) {
					// pay failure
					QrcrResult qrcrResult = new QrcrResult(false,
							52, content);
					// The checks run in order and the first failing field picks the code: no body
					// gives 49, stat other than success gives 50, upstat not 1 gives 51, and
					// order_stat not "1" gives 52. If every check passes, the initial 52 stays.
					if (result == null) {
						qrcrResult = new QrcrResult(false,
								49,
								content);
					} else if (!result.optString("stat").equals("success")) {
						qrcrResult = new QrcrResult(false,
								50,
								content);
					} else if (result.optInt("upstat") != 1) {
						qrcrResult = new QrcrResult(false,
								51,
								content);
					} else if (!result.optString("order_stat").equals("1")) {
						qrcrResult = new QrcrResult(false,
								52, content);
					}

					// only a definite order failure ends the inquiry; other errors are retried on the next tick
					if (qrcrResult.getResultCode() == 52 && !Finished) {
						onInquiryFinished(qrcrResult);
					}
					InQuirying = false;
				}
			});
		}
	}

	/**
	 * Cancels the timer first, so no further ticks start requests. Codes 48 and 50 become true
	 * results 96 and 98; any other code, such as 52, becomes failure 97.
	 */
	private void onInquiryFinished(QrcrResult result) {
		mCountDownTimer.cancel();
		QrcrResult payResult;
		switch (result.getResultCode()) {
		case 48:
			payResult = new QrcrResult(true, 96,
					R.string.m4399_qrcr_success_message);
			break;
		case 50:
			payResult = new QrcrResult(true, 98,
					R.string.m4399_qrcr_order_commited_message);
			break;
		default:
			payResult = new QrcrResult(false, 97,
					R.string.m4399_qrcr_failure_message);
			break;
		}
		mInquiryObserver.onFinished(payResult);
	}
}
