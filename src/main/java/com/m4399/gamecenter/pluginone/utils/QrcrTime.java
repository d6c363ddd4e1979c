/*
 * Converts between java.sql.Timestamp values and "yyyy-MM-dd HH:mm:ss" strings, and checks the
 * current time against such strings. after, before and between all parse their bounds through
 * stringToTimestamp, so an unparseable bound makes them return false. formatDate renders a
 * seconds-based epoch value as a day.
 */
package com.m4399.gamecenter.pluginone.utils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class QrcrTime {

    public static final String TAG = "TimeUtils";

    /**
     * 时间转成String
     *
     * @return 时间 格式：2013-11-19 15:25:01
     */
    public static String timestampToString(java.sql.Timestamp now) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return  df.format(now);
    }

    public static Timestamp stringToTimestamp(String formatTime) {
        Timestamp ts = null;
        // Timestamp.valueOf throws IllegalArgumentException for text not in its escape format; the
        // exception is printed and null is returned instead.
        try {
            ts = Timestamp.valueOf(formatTime);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return ts;
    }

    /**
     * @param startTime 开始时间 格式：2012-11-11 12:11:15
     * @return startTime之后则返回true，否则返回false
     */
    public static boolean after(String startTime) {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Formatting now and parsing it back drops the milliseconds, so the comparison works in
        // whole seconds; during the very second given by startTime, after returns false.
        String ctime = df.format(new Date());
        Timestamp tsNow = Timestamp.valueOf(ctime);
        Timestamp tsStart = stringToTimestamp(startTime);
        return  tsStart != null && tsNow.after(tsStart);
    }

    /**
     * @param endTime 结束时间 格式：2012-11-11 12:11:15
     * @return endTime之前则返回true，否则返回false
     */
    public static boolean before(String endTime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String ctime = df.format(new Date());
        Timestamp tsNow = Timestamp.valueOf(ctime);
        Timestamp tsEnd = stringToTimestamp(endTime);
        return tsEnd != null && tsNow.before(tsEnd);
    }

    /**
     * @param startTime 开始时间 格式：2012-11-11 12:11:15
     * @param endTime   结束时间 格式：2012-11-11 12:11:15
     * @return 当前是否在startTime 和 endTime之间
     */
    public static boolean between(String startTime, String endTime) {
        // Both bounds are exclusive: the second equal to either endpoint yields false.
        return after(startTime) && before(endTime);
    }

    public static String formatDate(long timeLong){
        // For example, 86400 seconds becomes 86400000 ms, one day after the epoch, which is then
        // formatted in the default time zone.
        long time = timeLong * 1000;// 后台给的是秒，java默认的是毫秒
        SimpleDateFormat ymdSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return ymdSdf.format(new Date(time));
    }

}
