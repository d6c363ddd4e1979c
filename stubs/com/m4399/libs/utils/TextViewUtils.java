// Stand-in for the host's text view helper.
package com.m4399.libs.utils;

import android.widget.TextView;

public class TextViewUtils {
    public static void setViewText(TextView view, String text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    public static void setViewText(TextView view, int textRes) {
        if (view != null) {
            view.setText(textRes);
        }
    }
}
