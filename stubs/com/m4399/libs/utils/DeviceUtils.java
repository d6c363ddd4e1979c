// Stand-in for the host's device helpers.
package com.m4399.libs.utils;

import android.content.Context;
import android.provider.Settings;

import com.m4399.libs.ApplicationBase;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceUtils {
    /** The device's id: its Android id. */
    public static String getUniqueID() {
        String id = Settings.Secure.getString(ApplicationBase.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static int getDeviceWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static int getDeviceWidthPixelsAbs(android.content.Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    public static boolean hasSimCard(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
