// Stand-in for the host's game sync: the games played on this phone; listeners are told when it changes.
package com.m4399.libs.manager.sync;

import java.util.ArrayList;
import java.util.List;

public class SyncGameManager {
    private final List<SyncGameListener> mListeners = new ArrayList<>();

    public void addSyncGameListener(SyncGameListener listener) {
        mListeners.add(listener);
    }

    public void removeSyncGameListener(SyncGameListener listener) {
        mListeners.remove(listener);
    }

    public void notifyChanged() {
        for (SyncGameListener listener : new ArrayList<>(mListeners)) {
            listener.onChanged();
        }
    }
}
