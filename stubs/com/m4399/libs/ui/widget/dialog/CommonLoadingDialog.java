// Stand-in for the host's loading dialog: a spinner with a message.
package com.m4399.libs.ui.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class CommonLoadingDialog extends ProgressDialog {
    public CommonLoadingDialog(Context context) {
        super(context);
    }

    public void show(int message) {
        show(getContext().getString(message));
    }

    public void show(String message) {
        setMessage(message);
        show();
    }
}
