/*
 * Helpers about the device and this app: its target SDK, a system property read by reflection,
 * broadcast receiver registration, and whether runtime permissions apply.
 */
package cn.m4399.offerwall.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class SystemUtils {

  public static int getTargetSdkVersion(Context ctx) {
    // Stays 0 if no ApplicationInfo comes back; a missing package gives LOLLIPOP_MR1, which keeps
    // isRuntimePermissionRequired false.
    int targetSdkVersion = 0;
    PackageManager pm = ctx.getPackageManager();
    try {
      ApplicationInfo info = pm.getApplicationInfo(ctx.getPackageName(), 0);
      if (info != null) {
        targetSdkVersion = info.targetSdkVersion;
      }
    } catch (PackageManager.NameNotFoundException e) {
      targetSdkVersion = Build.VERSION_CODES.LOLLIPOP_MR1;
    }
    return targetSdkVersion;
  }

  public static String getRomProperty() {
    String romVersion = "null";
    // The property is read by reflection on android.os.SystemProperties only when the manufacturer
    // check passes; otherwise, or when reflection throws, the text "null" is returned.
    if ("".equals(Build.MANUFACTURER)) {
      Class<?> spClz = null;
      try {
        spClz = Class.forName("android.os.SystemProperties");
        java.lang.reflect.Method method =
            spClz.getDeclaredMethod("get", new Class[] { String.class, String.class });
        //参数二为默认值
        romVersion = (String) method.invoke(spClz, new Object[] { "", null });
      } catch (Exception e) {
        //Ignored
      }
    }
    return romVersion;
  }

  public static boolean isRomPropertyEmpty() {
    return "".equals(getRomProperty());
  }

  /**
   * Registers a receiver of this app's own or the system's broadcasts: from Android 13 the export
   * flag is required by apps that target it.
   */
  public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      context.registerReceiver(receiver, filter);
    }
  }

  public static boolean isRuntimePermissionRequired(Context context) {
    // Both the device and the app's target must be M or later; e.g. an M device running an app
    // that targets 22 returns false.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        && getTargetSdkVersion(context) >= Build.VERSION_CODES.M;
  }
}
