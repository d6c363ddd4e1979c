// Stand-in for the host's loading dialog: a spinner with a message.
package com.m4399.libs.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class CommonLoadingDialog extends Dialog {
    private final TextView mMessage;

    public CommonLoadingDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout layout = new LinearLayout(context);
        layout.addView(new ProgressBar(context));
        mMessage = new TextView(context);
        layout.addView(mMessage);
        setContentView(layout);
        setCancelable(false);
    }

    public void show(String message) {
        mMessage.setText(message);
        show();
    }
}
