// Stand-in for the host's date helper (dates in China's time zone, as the host shows them).
package com.m4399.libs.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    private static String format(String pattern, long millis) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date(millis));
    }

    /** A date in milliseconds as year-month-day. */
    public static String getDateFormatStr(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /** A server time (seconds, as text) in milliseconds; 0 when it is no number. */
    public static long converDatetime(String seconds) {
        try {
            return Long.parseLong(seconds == null ? "" : seconds.trim()) * 1000L;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A date in milliseconds as month-day. */
    public static String getDateMonthDay(long millis) {
        return format("MM-dd", millis);
    }
}
