/*
 * Dialog button handler that asks the system for the stored permissions through the checker. It
 * holds the request code and permission array given when the dialog was built.
 */
package cn.m4399.offerwall.model.permission;

import android.content.DialogInterface;

/**
 * Phone permission request click listener.
 */
class PhoneRequestListener implements DialogInterface.OnClickListener {
    final PermissionChecker checker;
    final int requestCode;
    final String[] permissions;

    PhoneRequestListener(PermissionChecker checker, int requestCode, String[] permissions) {
        this.checker = checker;
        this.requestCode = requestCode;
        // The array reference is kept as passed, not copied.
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The grant result comes back to the activity's permission-result callback, tagged with
        // this requestCode.
        checker.requestPermissions(requestCode, permissions);
    }
}
