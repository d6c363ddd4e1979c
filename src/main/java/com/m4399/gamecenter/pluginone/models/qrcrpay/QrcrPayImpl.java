/*
 * Entry point for the payment flow. It books an order over the network, hands the purchase to a
 * channel-specific back end, and passes the result check to an inquirer. Each step reports to a
 * QrcrObserver. Results travel as QrcrResult values that carry a success flag and a numeric code.
 */
package com.m4399.gamecenter.pluginone.models.qrcrpay;

import android.support.v4.app.FragmentActivity;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.controllers.qrcplugin.interfaces.QrcrObserver;
import com.m4399.gamecenter.pluginone.models.qrcrdata.QrcrChannel;
import com.m4399.gamecenter.pluginone.models.qrcrdata.QrcrResult;
import com.m4399.gamecenter.pluginone.models.qrcrpay.payimpl.QrcrPayImplFactory;
import com.m4399.gamecenter.pluginone.providers.qrcrpay.QrcrConfigProvider;
import com.m4399.gamecenter.pluginone.utils.QrcrString;
import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.utils.MyLog;

import org.json.JSONObject;

public class QrcrPayImpl {
	protected static final String TAG = "4399SDK-QrcrPayImpl";
	/**
	 * Created lazily on the first getInstance call and kept for the life of the process.
	 */
	private static QrcrPayImpl sPayImpl;

	public static QrcrPayImpl getInstance() {
		if (sPayImpl == null)
			sPayImpl = new QrcrPayImpl();
		return sPayImpl;
	}

	/**
	 * Calls inProgress at once, then finishes the observer from whichever load callback the
	 * provider invokes.
	 */
	public void bookOrder(final QrcrObserver<Void> observer) {
		observer.inProgress();
		QrcrConfigProvider orderBooker = new QrcrConfigProvider();
		orderBooker.loadData(new ILoadPageEventListener() {

			@Override
			public void onBefore() {
				// nothing to do
			}

			@Override
			public void onSuccess() {

				// Success code 16 is the default. A channel in maintenance turns it into failure
				// code 5, with a message that names the channel.
				QrcrResult result = new QrcrResult(true, 16,
						R.string.m4399_qrcr_order_ok);
				if (QrcrChannel.getChannel().inMaintenance()) {
					String inMtMsg = QrcrString.getString(
							R.string.m4399_qrcr_channel_in_maintenance,
							QrcrChannel.getChannel().getName());
					result = new QrcrResult(false,
							5, inMtMsg);
					observer.onFinished(result);
				} else {
					observer.onFinished(result);
				}
			}

			@Override
			public void onFailure(Throwable error, String content,
					HttpRequestFailureType failureType, JSONObject result) {

				// A missing JSON body is reported as a network error with code 17.
				if (result == null) {
					QrcrResult qrcrResult = new QrcrResult(false,
							17,
							R.string.m4399_qrcr_fail_order_network_error);
					observer.onFinished(qrcrResult);
				} else {
					MyLog.v(TAG, failureType.getStatusCode() + ", "
							+ result.toString());
					QrcrResult qrcrResult;
					// Status 102 lets the channel parse the server's error body before the code 3
					// result is reported. Status 101 maps to code 4 and any other status to code
					// 18; both carry the raw content text.
					if (failureType.getStatusCode() == 102) {
						QrcrChannel.getChannel().parseJeError(result);
						qrcrResult = new QrcrResult(false,
								3,
								R.string.m4399_qrcr_order_invalid_je);
					} else if (failureType.getStatusCode() == 101) {
						qrcrResult = new QrcrResult(false,
								4, content);
					} else {
						qrcrResult = new QrcrResult(false,
								18, content);
					}
					observer.onFinished(qrcrResult);
				}
			}

		});
	}

	public void purchase(FragmentActivity activity,
			QrcrObserver<Void> observer) {
		// The factory picks SMS or carrier SDK billing from the current channel on every call.
		QrcrPayImplFactory.newInstance().purchase(activity, observer);
	}

	public void inquiryOrder(QrcrObserver<Integer> observer) {
		// A fresh inquirer per call, so separate inquiries never share a timer or observer.
		new QrcrPayInquirer().inquiryOrder(observer);
	}
}
