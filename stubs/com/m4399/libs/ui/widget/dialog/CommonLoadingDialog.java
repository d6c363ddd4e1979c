// Stand-in for the host's loading dialog: a dialog with a spinner and a message.
package com.m4399.libs.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.app.ProgressDialog;

public class CommonLoadingDialog extends Dialog {
    private final TextView mMessage;

    public CommonLoadingDialog(Context context) {
        this(context, 0);
    }

    public CommonLoadingDialog(Context context, int style) {
        super(context, style);
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(32, 32, 32, 32);
        layout.addView(new ProgressBar(context));
        mMessage = new TextView(context);
        layout.addView(mMessage);
        setContentView(layout);
    }

    public void show(String message) {
        mMessage.setText(message);
        show();
    }

    public void show(int message) {
        show(getContext().getString(message));
    }
}
