package cn.m4399.offerwall.model.task.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On each closing of the system dialogs (the home key), reports the watched tasks.
 */
class ScreenReceiver extends BroadcastReceiver {
    final ScreenReceiverHandler handler;

    ScreenReceiver(ScreenReceiverHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            handler.dispatchCloseEvent(null);
        }
    }
}
