/*
 * Dialog button handler that forwards a click to the checker, which opens this app's system
 * details settings screen.
 */
package cn.m4399.offerwall.model.permission;

import android.content.DialogInterface;

/**
 * App settings click listener.
 */
class AppSettingsListener implements DialogInterface.OnClickListener {
    final PermissionChecker checker;

    AppSettingsListener(PermissionChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        checker.openAppSettings();
    }
}
