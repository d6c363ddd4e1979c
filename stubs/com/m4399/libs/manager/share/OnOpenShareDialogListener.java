// Stand-in for the host's share dialog listener.
package com.m4399.libs.manager.share;

public interface OnOpenShareDialogListener {
    void onOpenDialog();
}
