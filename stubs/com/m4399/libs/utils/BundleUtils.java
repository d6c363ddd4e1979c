// Stand-in for the host's bundle helper: an int extra, whether it was put as an int or as text.
package com.m4399.libs.utils;

import android.content.Intent;

public class BundleUtils {
    public static int getIntentInt(Intent intent, String key) {
        Object value = intent.getExtras() == null ? null : intent.getExtras().get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return NumberUtils.toInt(value == null ? null : value.toString());
    }
}
