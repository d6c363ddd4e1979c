// Stand-in for the host's double-tap guard: a second tap within half a second is a fast click.
package com.m4399.libs.utils;

public class ViewUtils {
    private static long sLastClick;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - sLastClick < 500;
        sLastClick = now;
        return fast;
    }
}
