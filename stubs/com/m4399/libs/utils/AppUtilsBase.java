// Stand-in for the host's app helpers: only the members the plug-in calls.
package com.m4399.libs.utils;
import android.app.Activity;

public class AppUtilsBase {
    /** Whether the text is a whole number of decimal digits. */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("[0-9]+");
    }

    public static boolean isStartBySdk(Activity activity) {
        return activity != null && activity.getIntent() != null
                && activity.getIntent().getBooleanExtra("intent.extra.start.by.sdk", false);
    }
}
