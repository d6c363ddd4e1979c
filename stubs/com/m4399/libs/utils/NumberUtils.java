// Stand-in for the host's number helper.
package com.m4399.libs.utils;

public class NumberUtils {
    /** The number a text holds, or 0 when it holds none. */
    public static int toInt(String text) {
        try {
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
