// Stand-in for the host's offer-wall manager (the channels' ad SDKs and the ad video SDK are the host's and
// not rebuilt): each request is recorded by the router; no ad video is ever ready.
package com.m4399.libs.manager.jifenqian;

import android.app.Activity;
import android.os.Bundle;

import com.m4399.libs.manager.router.RouterManager;

public class JiFenQianManager {
    public static final String ROUTE = "host.jifenqian";

    private static void record(String call, JifenQianChannal channel) {
        Bundle extras = new Bundle();
        extras.putString("call", call);
        extras.putString("channel", channel == null ? null : channel.getKey());
        RouterManager.record(ROUTE, extras);
    }

    public void binGuReady(Activity activity, IJiqVideoListener listener) {
        record("binGuReady", JifenQianChannal.PINGCOO);
        listener.onJiqVideoRead(false);
    }

    public void playBinGuVideo(Activity activity) {
        record("playBinGuVideo", JifenQianChannal.PINGCOO);
    }

    public void destoryJiFenQian(Activity activity, JifenQianChannal channel) {
        record("destory", channel);
    }

    public void openJFQByChannel(JifenQianChannal channel, Activity activity, Object extra) {
        record("open", channel);
    }
}
