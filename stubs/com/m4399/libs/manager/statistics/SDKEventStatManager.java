// Stand-in for the host's statistics of screens started from a game's SDK (an analytics service): each
// event is only logged.
package com.m4399.libs.manager.statistics;

import android.util.Log;

public class SDKEventStatManager {
    public enum SkdEvent {
        GAMECIRCLE, NEWSINFO
    }

    public static void onEvent(SkdEvent event, int gameId) {
        Log.d("SDKEventStatManager", event + " " + gameId);
    }
}
