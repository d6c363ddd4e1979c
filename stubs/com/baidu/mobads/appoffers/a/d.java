// Stand-in for the Baidu offer-wall ad SDK's logger (not rebuilt): messages go to the Android log.
package com.baidu.mobads.appoffers.a;

import android.util.Log;

public class d {
    private static final String TAG = "BaiduAppOffers";

    public static void a(String message) {
        Log.d(TAG, message);
    }

    public static void a(String message, Throwable error) {
        Log.d(TAG, message, error);
    }

    public static void c(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
