// Stand-in for the host's device helpers.
package com.m4399.libs.utils;

import android.content.Context;
import android.os.Build;

public class DeviceUtils {
    public static int getDeviceWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }
}
