// Stand-in for the host's contacts sync (the host uploads the phone's contacts): the request is recorded by
// the router, and the result is the number of contacts the phone holds.
package com.m4399.libs.manager.sync;

import android.app.Activity;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.m4399.libs.manager.router.RouterManager;

public class SyncContactsManager implements ISyncContactsManager {
    public static final String ROUTE = "host.sync.contacts";

    @Override
    public void sync(Activity activity, OnSyncContactsListaner listener) {
        RouterManager.record(ROUTE, null);
        int count = 0;
        try (Cursor cursor = activity.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null)) {
            count = cursor == null ? 0 : cursor.getCount();
        } catch (RuntimeException e) {
            // no contacts provider: nothing to sync
        }
        listener.onSyncResult(count);
    }
}
