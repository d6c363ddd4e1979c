// Stand-in for the host's log helper: android.util.Log.
package com.m4399.libs.utils;

import android.util.Log;

public class MyLog {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void i(String tag, Object message) {
        android.util.Log.i(tag, String.valueOf(message));
    }
}
