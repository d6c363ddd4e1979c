// Stand-in for the host's app helper: whether a game is installed, and starting it.
package com.m4399.libs.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class ApkInstallHelper {
    public static boolean checkInstalled(String packageName, Context context) {
        if (packageName == null || packageName.isEmpty() || context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void startAPP(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
