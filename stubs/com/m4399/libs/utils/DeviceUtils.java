// Stand-in for the host's device helper.
package com.m4399.libs.utils;

import android.content.Context;

public class DeviceUtils {
    public static int getDeviceWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
