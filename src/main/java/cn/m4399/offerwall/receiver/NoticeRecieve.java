/*
 * Broadcast receiver that forwards the notice action to its listener; broadcasts with other
 * actions, or arriving before a listener is set, are ignored.
 */
package cn.m4399.offerwall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NoticeRecieve extends BroadcastReceiver {
    private NoticeListener listener;

    public void setListener(NoticeListener noticeListener) {
        listener = noticeListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (listener != null &&
                action.equalsIgnoreCase("cn.m4399.offerwall.noticerecieve")) {
            listener.onNotice();
        }
    }
}
