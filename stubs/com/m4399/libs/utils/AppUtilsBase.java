// Stand-in for the host's app helper. A screen is started by a game's SDK when its intent says so
// (the extra intent.extra.start.by.sdk); the host's own starts never are.
package com.m4399.libs.utils;

import android.app.Activity;

public class AppUtilsBase {
    public static boolean isStartBySdk(Activity activity) {
        return activity != null && activity.getIntent() != null
                && activity.getIntent().getBooleanExtra("intent.extra.start.by.sdk", false);
    }
}
