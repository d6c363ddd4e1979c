// Stand-in for the host's game sync: the games on the device are the installed packages that are not part
// of the system, most recently updated first.
package com.m4399.libs.manager.sync;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SyncGameManager {
    private final Context mContext;

    public SyncGameManager(Context context) {
        mContext = context;
    }

    /** The last played games' packages, joined by ",". */
    public String getLastPlayGamePackages() {
        List<PackageInfo> packages = new ArrayList<>(mContext.getPackageManager().getInstalledPackages(0));
        Collections.sort(packages, new Comparator<PackageInfo>() {
            @Override
            public int compare(PackageInfo a, PackageInfo b) {
                return Long.compare(b.lastUpdateTime, a.lastUpdateTime);
            }
        });
        StringBuilder joined = new StringBuilder();
        for (PackageInfo info : packages) {
            boolean system = info.applicationInfo != null
                    && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            if (!system && !info.packageName.equals(mContext.getPackageName())) {
                joined.append(joined.length() == 0 ? "" : ",").append(info.packageName);
            }
        }
        return joined.toString();
    }

    private final java.util.List<SyncGameListener> mListeners = new ArrayList<>();

    public void addSyncGameListener(SyncGameListener listener) {
        mListeners.add(listener);
    }

    public void removeSyncGameListener(SyncGameListener listener) {
        mListeners.remove(listener);
    }

    /** The games on the device changed: each listener is told. */
    public void notifyChanged() {
        for (SyncGameListener listener : new ArrayList<>(mListeners)) {
            listener.onChanged();
        }
    }
}
