// Stand-in for the host's number helper: text to int, 0 when it is no number.
package com.m4399.libs.utils;

public class NumberUtils {
    public static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
