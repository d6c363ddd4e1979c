package cn.m4399.offerwall.model.task.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands each installed package ("package:<name>") to its InstallWatcher.
 */
class InstallReceiver extends BroadcastReceiver {
    final InstallWatcher watcher;

    InstallReceiver(InstallWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && intent.getDataString() != null) {
            InstallWatcher.dispatchPackageEvent(watcher, intent.getDataString());
        }
    }
}
