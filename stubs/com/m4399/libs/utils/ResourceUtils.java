// Stand-in for the host's resource helpers, on the host application's resources.
package com.m4399.libs.utils;

import android.graphics.drawable.Drawable;

import com.m4399.libs.ApplicationBase;

public class ResourceUtils {
    public static String getString(int resId) {
        return ApplicationBase.getApplication().getString(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ApplicationBase.getApplication().getResources().getDrawable(resId);
    }
}
