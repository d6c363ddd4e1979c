package cn.m4399.offerwall.util;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.IOException;

public class PermissionUtils {

  @SuppressLint("SetWorldReadable")
  public static void setWorldReadable(File file, String permisson) {
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
      file.setReadable(true, false);
      file.setExecutable(true, true);
      file.setWritable(true, true);
    } else {
      try {
        Runtime.getRuntime().exec(new String[]{"chmod", permisson, file.toString()});
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Check if {@link android.provider.Settings#ACTION_USAGE_ACCESS_SETTINGS} is
   * available.
   *
   * @param context The current context.
   * @returns true if Usage Access settings are available.
   */
  public static boolean isUsageAccessAvailable(Context context) {
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
      return true;
    }

    PackageManager packageManager = context.getApplicationContext().getPackageManager();
    Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
    return packageManager.queryIntentActivities(intent,
        PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
  }

  private static boolean isPermissionDenied(Context context, String permission) {
    return (ContextCompat.checkSelfPermission(context,
        permission) == PackageManager.PERMISSION_DENIED);
  }

  private static boolean anyPermissionDenied(Context context, String... permissions) {
    for (String permission : permissions) {
      if (isPermissionDenied(context, permission)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Check if the listed permissions are all granted.
   *
   * @param context     The current context.
   * @param permissions The permissions to be checked.
   * @return true if runtime permissions are not required or none of them is denied.
   */
  public static boolean hasPermissions(Context context, String... permissions) {
    return !SystemUtils.isRuntimePermissionRequired(
        context) || !anyPermissionDenied(context, permissions);
  }

  /**
   * Checks if the app has {@linkplain
   * android.Manifest.permission#PACKAGE_USAGE_STATS PACKAGE_USAGE_STATS} permission.
   *
   * @param context The current context.
   * @returns true if "android:get_usage_stats" app op is set to MODE_ALLOWED, returns false
   * otherwise.
   */
  public static boolean hasUsageStatsPermission(Context context) {
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
      return false;
    }

    AppOpsManager appOps =
        (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
    int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
        Process.myUid(), context.getPackageName());
    return mode == AppOpsManager.MODE_ALLOWED;
  }
}
