// Stand-in for the host's date helpers.
package com.m4399.libs.utils;

import java.util.Calendar;

public class DateUtils {
    /** The year of a time given as text, in seconds or in milliseconds. */
    public static int getYear(String time, boolean isSeconds) {
        long millis = Long.parseLong(time.trim());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(isSeconds ? millis * 1000 : millis);
        return calendar.get(Calendar.YEAR);
    }
}
