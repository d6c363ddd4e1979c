// Stand-in for the host's statistics service (an analytics SDK is not rebuilt): events are dropped.
package com.m4399.libs.utils;

public class UMengEventUtils {
    public static void onEvent(String event) {
    }

    public static void onEvent(String event, String value) {
    }
}
