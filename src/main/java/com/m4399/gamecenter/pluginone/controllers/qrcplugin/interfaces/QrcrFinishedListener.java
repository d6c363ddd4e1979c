/*
 * Callback that receives the final QrcrResult when the user leaves the payment result screen.
 */
package com.m4399.gamecenter.pluginone.controllers.qrcplugin.interfaces;

import com.m4399.gamecenter.pluginone.models.qrcrdata.QrcrResult;

/**
 * plugin支付完成的接口。完成操作之后，将和支付有关的信息通过
 * onQrcrFinished(result) 回传
 */
public interface QrcrFinishedListener {
	
	void onQrcrFinished(QrcrResult result);

}
