// Stand-in for the host's statistics service (an analytics SDK is not rebuilt): events are dropped.
package com.m4399.libs.utils;
import android.util.Log;
import java.util.Map;

public class UMengEventUtils {
    public static void onEvent(String event) {
    }

    public static void onEvent(String event, String value) {
    }

    public static void onEvent(String event, Map<String, String> values) {
        Log.d("UMengEventUtils", event + " " + values);
    }
}
