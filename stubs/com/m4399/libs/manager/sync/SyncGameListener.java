// Stand-in for the host's listener of the synced game list.
package com.m4399.libs.manager.sync;

public interface SyncGameListener {
    void onChanged();
}
