// Stand-in for the host's text view helpers.
package com.m4399.libs.utils;

import android.widget.TextView;

public class TextViewUtils {
    public static void setViewText(TextView view, String text) {
        view.setText(text == null ? "" : text);
    }

    /** Puts the drawable at the right of the text; 0 takes it away. */
    public static void setDrawableRight(TextView view, int drawable) {
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
    }
}
