// Stand-in for the host's statistics helper (an analytics service): events are only logged.
package com.m4399.libs.utils;

import android.util.Log;

public class UMengEventUtils {
    public static void onEvent(String event) {
        Log.d("UMengEventUtils", event);
    }
}
