/*
 * Builds a new payment back end on each call, choosing SMS sending for SMS channels and the
 * carrier SDK otherwise.
 */
package com.m4399.gamecenter.pluginone.models.qrcrpay.payimpl;

import com.m4399.gamecenter.pluginone.models.qrcrdata.QrcrChannel;
import com.m4399.gamecenter.pluginone.models.qrcrpay.IQrcrPayImpl;

public class QrcrPayImplFactory {
	public static IQrcrPayImpl newInstance() {
		return QrcrChannel.getChannel().isSMSType() ? new SmsPayImpl()
				: new CmPayImpl();
	}
}
