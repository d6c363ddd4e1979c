// Stand-in for the host's date helpers.
package com.m4399.libs.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String getDateFormatStr(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** An id from the current time, in seconds. */
    public static int generateIdByTime() {
        return (int) (System.currentTimeMillis() / 1000);
    }
}
