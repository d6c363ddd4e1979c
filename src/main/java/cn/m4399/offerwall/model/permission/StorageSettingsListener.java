/*
 * Dialog button handler for the storage rationale dialog that sends the user to this app's system
 * details settings screen through the checker.
 */
package cn.m4399.offerwall.model.permission;

import android.content.DialogInterface;

/**
 * Storage permission settings click listener.
 */
class StorageSettingsListener implements DialogInterface.OnClickListener {
    final PermissionChecker checker;

    StorageSettingsListener(PermissionChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        checker.openAppSettings();
    }
}
