// Stand-in for the host's number helper.
package com.m4399.libs.utils;

public class NumberUtils {
    /** The decimal value of the text, 0 when it is empty or not a number. */
    public static int toInt(String text) {
        try {
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
