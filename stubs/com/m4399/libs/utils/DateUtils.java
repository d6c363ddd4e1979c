// Stand-in for the host's date helper; server times are in seconds.
package com.m4399.libs.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static Date converDatetime(long seconds) {
        return new Date(seconds * 1000L);
    }

    public static String getDateFormatStr(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Whole days from one time (ms) to another. */
    public static int getBetweenDay(long from, long to) {
        return (int) ((to - from) / (24L * 60 * 60 * 1000));
    }
}
