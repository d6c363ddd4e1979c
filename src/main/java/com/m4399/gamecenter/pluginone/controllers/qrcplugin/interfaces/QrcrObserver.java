package com.m4399.gamecenter.pluginone.controllers.qrcplugin.interfaces;

import com.m4399.gamecenter.pluginone.models.qrcrdata.QrcrResult;

/**
 * 支付流程的Observer
 * 
 * @param <Progress>
 *            执行过程中所返回的数据类型
 */
public interface QrcrObserver<Progress> {

	/**
	 * 返回执行中的数据
	 */
	void inProgress(Progress... progress);

	/**
	 * 执行完后调用此函数
	 */
	void onFinished(QrcrResult result);

}
