// Stand-in for the host's contacts sync service.
package com.m4399.libs.manager.sync;

import android.app.Activity;

public interface ISyncContactsManager {
    void sync(Activity activity, OnSyncContactsListaner listener);
}
