// Stand-in for the host's message centre: its screen is the host's (the request is recorded); the unread
// count is what the host last set.
package com.m4399.libs.manager.message;

import android.app.Activity;

import com.m4399.libs.manager.router.RouterManager;

public class MessageAllManager {
    public static final String MESSAGE_ROUTE = "host://message/all";
    private int mUnread;

    public void openMessageActivity(Activity activity) {
        RouterManager.record(MESSAGE_ROUTE, null);
    }

    public int getUnreadNewMsgCount() {
        return mUnread;
    }

    public void setUnreadNewMsgCount(int count) {
        mUnread = count;
    }
}
