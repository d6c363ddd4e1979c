/*
 * Dialog button handler whose click only dismisses the dialog. PermissionChecker attaches it as
 * the cancel button of the storage request dialog.
 */
package cn.m4399.offerwall.model.permission;

import android.content.DialogInterface;

/**
 * Storage permission request cancel click listener.
 */
class PhoneCancelListener implements DialogInterface.OnClickListener {
    final PermissionChecker checker;

    PhoneCancelListener(PermissionChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
