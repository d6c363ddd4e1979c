// Stand-in for the host's game sync listener.
package com.m4399.libs.manager.sync;

public interface SyncGameListener {
    void onChanged();
}
