// Stand-in for the host's device helper.
package com.m4399.libs.utils;

import android.os.Build;

public class DeviceUtils {
    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static int getDeviceWidthPixelsAbs(android.content.Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
