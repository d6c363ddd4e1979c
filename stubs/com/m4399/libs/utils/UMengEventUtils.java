// Stand-in for the host's analytics events (an outside statistics service): each event is only logged.
package com.m4399.libs.utils;

import java.util.Map;

public class UMengEventUtils {
    public static void onEvent(String event) {
        MyLog.d("UMengEventUtils", event);
    }

    public static void onEvent(String event, String value) {
        MyLog.d("UMengEventUtils", event + " " + value);
    }

    public static void onEvent(String event, Map<String, String> values) {
        MyLog.d("UMengEventUtils", event + " " + values);
    }
}
