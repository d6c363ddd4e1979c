/*
 * Dialog button handler for the phone request dialog's exit button. It finishes the checker's
 * activity, then dismisses the dialog.
 */
package cn.m4399.offerwall.model.permission;

import android.content.DialogInterface;

/**
 * Phone permission exit click listener.
 */
class PhoneExitListener implements DialogInterface.OnClickListener {
    final PermissionChecker checker;

    PhoneExitListener(PermissionChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        checker.activity.finish();
        dialog.dismiss();
    }
}
