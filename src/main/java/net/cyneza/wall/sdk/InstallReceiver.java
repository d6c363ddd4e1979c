/*
 * Handles package broadcasts for the one package named in filterPackageName and ignores every
 * other package. An added package is handed to InstallHandler together with this receiver. For a
 * replaced package, if InstallState's receivers map has an entry for it, that entry is removed and
 * this receiver is unregistered from the given context. Install and removal actions match but do
 * nothing.
 */
package net.cyneza.wall.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import net.cyneza.wall.sdk.a.InstallHandler;
import net.cyneza.wall.sdk.j.InstallState;
import net.cyneza.wall.sdk.j.Logger;

public class InstallReceiver extends BroadcastReceiver {
	/**
	 * The ternary always yields the literal "----->", because a string literal is never null.
	 */
	private static final String TAG = "----->" == null ? InstallReceiver.class
			.getSimpleName() : "----->";
	/**
	 * While this is null, onReceive only logs the package name and takes no further action.
	 */
	public String filterPackageName;
	private Handler viewHandler;

	public Handler getViewHandler() {
		return viewHandler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String packageName = intent.getData().getSchemeSpecificPart();
			Logger.log(TAG, "[InstallReceiver]onReceive() packageName="
					+ packageName);
			// The match ignores case, so a broadcast for "Com.Example" still matches a filter of
			// "com.example".
			if (filterPackageName != null
					&& packageName.compareToIgnoreCase(filterPackageName) == 0) {
				Logger.log(TAG, "[InstallReceiver]onReceive() action="
						+ intent.getAction() + ";filterPackageName="
						+ filterPackageName);
				if (Intent.ACTION_PACKAGE_INSTALL.equals(intent.getAction())) {
					// nothing to do
				} else if (Intent.ACTION_PACKAGE_ADDED.equals(intent
						.getAction())) {
					InstallHandler.getInstance().handle(this, context, intent);
				} else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent
						.getAction())) {

				} else if (Intent.ACTION_PACKAGE_REPLACED.equals(intent
						.getAction())) {
					// Unregistering happens only when a map entry existed, so a replace broadcast
					// without one leaves this receiver registered.
					if (InstallState.getInstance().receivers
							.containsKey(packageName)) {
						InstallState.getInstance().receivers.remove(packageName);
						context.unregisterReceiver(this);
					}
				}
			}
		}
	}

	public void setViewHandler(Handler viewHandler) {
		this.viewHandler = viewHandler;
	}

}
