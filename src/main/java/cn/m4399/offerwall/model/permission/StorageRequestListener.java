/*
 * Dialog button handler that asks the system for the stored storage permissions through the
 * checker. It keeps the request code and array given at construction.
 */
package cn.m4399.offerwall.model.permission;

import android.content.DialogInterface;

/**
 * Storage permission request click listener.
 */
class StorageRequestListener implements DialogInterface.OnClickListener {
    final PermissionChecker checker;
    final int requestCode;
    final String[] permissions;

    StorageRequestListener(PermissionChecker checker, int requestCode, String[] permissions) {
        this.checker = checker;
        this.requestCode = requestCode;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The result reaches the activity's permission-result callback under this requestCode.
        checker.requestPermissions(requestCode, permissions);
    }
}
