// Stand-in for the host's network state: the connectivity type (ConnectivityManager's, 999 for none).
package com.m4399.libs.manager.network;

import android.net.ConnectivityManager;

public class NetworkStats {
    public static final int TYPE_NONE = 999;

    private final int mType;

    public NetworkStats(int type) {
        mType = type;
    }

    public boolean isReachable() {
        return mType != TYPE_NONE;
    }

    public boolean checkIsWifi() {
        return mType == ConnectivityManager.TYPE_WIFI;
    }

    public boolean networkMobile() {
        return mType == ConnectivityManager.TYPE_MOBILE;
    }

    public int getNetworkType() {
        return mType;
    }
}
