// Stand-in for the host's network watch: the current network from ConnectivityManager; the listeners hear
// of each connectivity change broadcast.
package com.m4399.libs.manager.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.m4399.libs.ApplicationBase;

import java.util.ArrayList;
import java.util.List;

public class NetworkReachabilityManager {
    private static final List<OnNetworkChangeListener> sListeners = new ArrayList<>();
    private static BroadcastReceiver sReceiver;

    public static NetworkStats getCurrentNetwork() {
        ConnectivityManager manager = (ConnectivityManager) ApplicationBase.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return new NetworkStats(info != null && info.isConnected() ? info.getType() : NetworkStats.TYPE_NONE);
    }

    public static synchronized void addOnNetworkChangeListener(OnNetworkChangeListener listener) {
        if (sReceiver == null) {
            sReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    NetworkStats stats = getCurrentNetwork();
                    for (OnNetworkChangeListener each : new ArrayList<>(sListeners)) {
                        each.onNetworkChange(stats);
                    }
                }
            };
            ApplicationBase.getApplication().registerReceiver(sReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        sListeners.add(listener);
    }

    public static synchronized void removeOnNetworkChangeListener(OnNetworkChangeListener listener) {
        sListeners.remove(listener);
    }
}
