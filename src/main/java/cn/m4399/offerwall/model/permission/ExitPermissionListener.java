/*
 * Dialog button handler that finishes the checker's activity and then dismisses the dialog. It
 * gives the user a way to leave when a permission is refused.
 */
package cn.m4399.offerwall.model.permission;

import android.content.DialogInterface;

/**
 * Exit permission click listener.
 */
class ExitPermissionListener implements DialogInterface.OnClickListener {
    final PermissionChecker checker;

    ExitPermissionListener(PermissionChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reads the package-private activity field of PermissionChecker.
        checker.activity.finish();
        dialog.dismiss();
    }
}
