// Stand-in for the host's toast: Android's own.
package com.m4399.libs.ui.widget;

import android.content.Context;

public class Toast {
    public static android.widget.Toast makeText(Context context, String text, int duration) {
        return android.widget.Toast.makeText(context, text, duration);
    }
}
