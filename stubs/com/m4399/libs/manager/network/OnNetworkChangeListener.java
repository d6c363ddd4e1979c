// Stand-in for the host's network change listener.
package com.m4399.libs.manager.network;

public interface OnNetworkChangeListener {
    void onNetworkChange(NetworkStats stats);
}
