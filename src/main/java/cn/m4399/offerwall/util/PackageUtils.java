/*
 * Static helpers that query PackageManager and the usage-stats or activity services about apps.
 * They look up a uid and classify an app as installed, downloaded or neither. They also find the
 * foreground package or class, launch a non-system app by its launch intent, and hash a package's
 * signatures. A NameNotFoundException yields -1, false or an empty string instead of propagating.
 */
package cn.m4399.offerwall.util;

import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

public class PackageUtils {

  public static int getUid(Context context, String packageName) {
    try {
      PackageManager pm = context.getPackageManager();
      ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
      return appInfo.uid;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return -1;
  }

  /**
   * @return 1 if installed, 2 if the apk is fully downloaded, 3 otherwise
   */
  public static int checkAppState(Context ctx, String packageName, String fileName, long fileSize) {
    String apkPath = StorageUtil.buildApkName(ctx, fileName);

    // The install check comes first, so an installed app gives 1 even if its apk is also fully
    // downloaded; only a progress of exactly 100 gives 2, so 99 gives 3.
    if (isInstalled(ctx, packageName)) {
      return 1;
    }

    if (100 == (StorageUtil.getDownloadProgress(apkPath, fileSize))) {
      return 2;
    }

    return 3;
  }

  public static String getTopActivityClass(Context ctx) {
    return queryTopActivity(ctx, 1);
  }

  // key 1 returns the class name, any other key the package name
  private static String queryTopActivity(Context ctx, int key) {
    String className = "";
    String packageName = "";
    // From Lollipop the foreground app comes from usage events of the last hour (3,600,000 ms);
    // the loop keeps the last MOVE_TO_FOREGROUND event, and with none the names come from a blank
    // Event.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
      UsageStatsManager usageStatsManager =
          (UsageStatsManager) ctx.getSystemService(Context.USAGE_STATS_SERVICE);
      final long INTERVAL = 1000 * 60 * 60;
      long end = System.currentTimeMillis();
      long begin = end - INTERVAL;
      UsageEvents usageEvents = null;
      if (usageStatsManager != null) {
        usageEvents = usageStatsManager.queryEvents(begin, end);
        if (usageEvents != null) {
          UsageEvents.Event event = new UsageEvents.Event();
          while (usageEvents.hasNextEvent()) {
            UsageEvents.Event lastEvent = new UsageEvents.Event();
            usageEvents.getNextEvent(lastEvent);
            if (lastEvent.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
              event = lastEvent;
            }
          }
          className = event.getClassName();
          packageName = event.getPackageName();
        }
      }
    } else {
      // Before Lollipop the top activity of the most recent running task is used.
      ActivityManager am =
          (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
      ActivityManager.RunningTaskInfo taskInfo = am.getRunningTasks(1).get(0);
      ComponentName componentName = taskInfo.topActivity;
      className = componentName.getClassName();
      packageName = componentName.getPackageName();
    }
    return key != 1 ? packageName : className;
  }

  /**
   * 检查一个apk是否是系统apk
   *
   * @param info 通过PackageManager获取的应用信息
   * @return 是否是系统应用
   */
  private static boolean isSystemApp(final ApplicationInfo info) {
    return (info.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
  }

  public static String getTopActivityPackage(Context ctx) {
    return queryTopActivity(ctx, 2);
  }

  /**
   * 打开一个app
   *
   * @param context 获取packageManager
   * @param packageName 想要打开应用程序的包名
   *
   * @return 是否启动成功
   */
  public static boolean launchApp(Context context, String packageName) {

    // 获取packageManager
    PackageManager packageManager = context.getPackageManager();
    try {
      // 避免打开系统应用
      if (isSystemApp(packageManager.getApplicationInfo(packageName,
          PackageManager.GET_META_DATA))) {
        Logger.debugFormat("无法打开系统应用: %s", packageName);
        return false;
      }
    } catch (PackageManager.NameNotFoundException e) {
      // 未安装过该app
      Logger.debugFormat("", packageName);
    }

    // 获取应用的启动Intent
    Intent resolveIntent = packageManager.getLaunchIntentForPackage(packageName);
    if (resolveIntent == null) {
      Logger.debugFormat("无法打开该应用：%s", packageName);
      return false;
    }

    resolveIntent.setPackage(null);

    // NEW_TASK lets a context that is not an activity start the app.
    resolveIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

    // 打开应用
    context.startActivity(resolveIntent);
    return true;
  }

  /**
   * 检查应用程序是否存在
   */
  public static boolean isInstalled(Context context, String packageName) {
    boolean ret;
    try {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
      ret = packageInfo != null;
    } catch (PackageManager.NameNotFoundException e) {
      ret = false;
    }
    return ret;
  }

  public static String getSignature(Context ctx, String packageName) {
    StringBuilder sb = new StringBuilder();
    try {
      Signature[] sigs = ctx.getPackageManager()
          .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
      // All signatures are concatenated in order as char strings and the whole text is hashed once
      // to MD5 hex.
      for (Signature sig : sigs) {
        sb.append(sig.toCharsString());
      }
      return Md5Util.md5Hex(sb.toString());
    } catch (PackageManager.NameNotFoundException e) {
      return "";
    }
  }
}
