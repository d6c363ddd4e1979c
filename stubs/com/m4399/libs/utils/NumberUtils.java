// Stand-in for the host's number helpers.
package com.m4399.libs.utils;

public class NumberUtils {
    /** The number in the text, 0 when there is none. */
    public static int toInt(String text) {
        try {
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
