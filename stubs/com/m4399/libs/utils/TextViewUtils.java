// Stand-in for the host's TextView helpers.
package com.m4399.libs.utils;

import android.text.Html;
import android.widget.TextView;

public class TextViewUtils {
    public static void setViewText(TextView view, String text) {
        view.setText(text == null ? "" : text);
    }

    public static void setViewHtmlText(TextView view, String html) {
        view.setText(html == null ? "" : Html.fromHtml(html));
    }

    /** A 0 resource clears the drawable. */
    public static void setDrawableRight(TextView view, int resId) {
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    public static void setDrawableLeft(TextView view, int resId) {
        view.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public static void setViewText(TextView view, int textRes) {
        if (view != null) {
            view.setText(textRes);
        }
    }
}
