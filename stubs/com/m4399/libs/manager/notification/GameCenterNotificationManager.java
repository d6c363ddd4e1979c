// Stand-in for the host's notifications: the host shows its message box; here the request is recorded
// (host.notification, with the id) and nothing is shown.
package com.m4399.libs.manager.notification;

import android.os.Bundle;

import com.m4399.libs.manager.router.RouterManager;

public class GameCenterNotificationManager {
    public static final String NOTIFICATION_ROUTE = "host.notification";
    private static final GameCenterNotificationManager sInstance = new GameCenterNotificationManager();

    public static GameCenterNotificationManager getInstance() {
        return sInstance;
    }

    public void notify(int id, MessageSendedSuccessListener listener, boolean resident) {
        Bundle extras = new Bundle();
        extras.putInt("id", id);
        extras.putBoolean("resident", resident);
        RouterManager.record(NOTIFICATION_ROUTE, extras);
    }
}
