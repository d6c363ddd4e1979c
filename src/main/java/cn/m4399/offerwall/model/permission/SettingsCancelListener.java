/*
 * Dialog button handler for the usage-access dialog's cancel button. Its click only dismisses the
 * dialog.
 */
package cn.m4399.offerwall.model.permission;

import android.content.DialogInterface;

/**
 * Settings cancel click listener.
 */
class SettingsCancelListener implements DialogInterface.OnClickListener {
    final PermissionChecker checker;

    SettingsCancelListener(PermissionChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
