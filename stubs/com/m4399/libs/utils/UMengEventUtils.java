// Stand-in for the host's analytics events (an analytics service): each event is only logged.
package com.m4399.libs.utils;

import android.util.Log;

import java.util.Map;

public class UMengEventUtils {
    public static void onEvent(String event) {
        Log.d("UMengEventUtils", event);
    }

    public static void onEvent(String event, String value) {
        Log.d("UMengEventUtils", event + " " + value);
    }

    public static void onEvent(String event, Map<String, String> values) {
        Log.d("UMengEventUtils", event + " " + values);
    }
}
