/*
 * Dialog button handler that opens the system usage-access settings screen from the checker's
 * activity, then dismisses the dialog.
 */
package cn.m4399.offerwall.model.permission;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

/**
 * Usage access permission click listener.
 */
class UsageAccessListener implements DialogInterface.OnClickListener {
    final PermissionChecker checker;

    UsageAccessListener(PermissionChecker checker) {
        this.checker = checker;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        checker.activity.startActivity(intent);
        // The dialog is dismissed after the settings screen is started.
        dialog.dismiss();
    }
}
