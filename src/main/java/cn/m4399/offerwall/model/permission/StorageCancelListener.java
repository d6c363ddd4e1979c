/*
 * Dialog button handler for the storage rationale dialog's cancel button. Its click only dismisses
 * the dialog.
 */
package cn.m4399.offerwall.model.permission;

import android.content.DialogInterface;

/**
 * Storage  cancel click listener.
 */
class StorageCancelListener implements DialogInterface.OnClickListener {
    final PermissionChecker checker;

    StorageCancelListener(PermissionChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
