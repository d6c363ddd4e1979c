// Stand-in for the host's date helpers (times in milliseconds unless a name says seconds).
package com.m4399.libs.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** A server time in seconds, as text, to milliseconds (0 when it is no number). */
    public static long converDatetime(String seconds) {
        try {
            return Long.parseLong(seconds.trim()) * 1000;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static String getMMDDMMSSDayFormat(long millis) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    public static String getDateFormatStr(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /** The date, read with the pattern, in seconds since the epoch (as text); "0" when it can't be read. */
    public static String getTimestampByDate(String pattern, String date) {
        try {
            return String.valueOf(new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime() / 1000);
        } catch (ParseException e) {
            return "0";
        }
    }

    /** Today at 00:00. */
    public static long getTimesTodayMorning() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static int getYear(String time, boolean isSeconds) {
        long millis = isSeconds ? converDatetime(time) : Long.parseLong(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.YEAR);
    }

    public static String getLastPlayGameTime(long millis) {
        return getTimeDifferenceToNow(millis);
    }

    /** How long ago: minutes, hours, days, then the date. */
    public static String getTimeDifferenceToNow(long millis) {
        long minutes = (System.currentTimeMillis() - millis) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return getDateFormatStr(millis);
    }
}
