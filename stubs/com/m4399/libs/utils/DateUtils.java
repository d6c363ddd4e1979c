// Stand-in for the host's date helpers.
package com.m4399.libs.utils;

import java.util.Calendar;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.text.ParseException;

public class DateUtils {
    /** The year of a time given as text, in seconds or in milliseconds. */
    public static int getYear(String time, boolean isSeconds) {
        long millis = Long.parseLong(time.trim());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(isSeconds ? millis * 1000 : millis);
        return calendar.get(Calendar.YEAR);
    }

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

    public static String getDateFormatStr(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** An id from the current time, in seconds. */
    public static int generateIdByTime() {
        return (int) (System.currentTimeMillis() / 1000);
    }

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

    public static String getMMDDMMSSDayFormat(long millis) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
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
