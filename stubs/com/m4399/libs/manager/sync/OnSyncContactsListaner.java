// Stand-in for the host's contacts sync callback.
package com.m4399.libs.manager.sync;

public interface OnSyncContactsListaner {
    void onSyncResult(int resultStatus);
}
