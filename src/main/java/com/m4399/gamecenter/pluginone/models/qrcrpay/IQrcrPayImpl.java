/*
 * Common contract for payment back ends: start a purchase from an activity and report the outcome
 * through the observer.
 */
package com.m4399.gamecenter.pluginone.models.qrcrpay;

import android.support.v4.app.FragmentActivity;

import com.m4399.gamecenter.pluginone.controllers.qrcplugin.interfaces.QrcrObserver;

public interface IQrcrPayImpl {
	public void purchase(FragmentActivity activity,QrcrObserver<Void> observer); 
}
