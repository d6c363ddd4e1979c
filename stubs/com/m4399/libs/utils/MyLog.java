// Stand-in for the host's log helper: android.util.Log with the message's string form.
package com.m4399.libs.utils;

import android.util.Log;

public class MyLog {
    public static void d(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, Object message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void v(String tag, Object message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void e(String tag, Object message) {
        Log.e(tag, String.valueOf(message));
    }
}
