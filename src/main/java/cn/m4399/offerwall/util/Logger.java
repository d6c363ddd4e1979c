package cn.m4399.offerwall.util;

import android.util.Log;

/**
 * The offer wall's log: debug and verbose lines only while debugging is on, errors always.
 */
public class Logger {
    private static final String TAG = "OfferWall";
    private static boolean debug;

    public static void setDebug(boolean debuggable) {
        debug = debuggable;
    }

    private static String format(String format, Object... args) {
        return args.length == 0 ? format : String.format(format, args);
    }

    public static void debug(String format, Object... args) {
        if (debug) Log.d(TAG, format(format, args));
    }

    public static void debugFormat(String format, Object... args) {
        debug(format, args);
    }

    public static void verboseFormat(String format, Object... args) {
        if (debug) Log.v(TAG, format(format, args));
    }

    /** Logcat cuts long lines: the text is written in pieces. */
    public static void verboseLong(String text) {
        if (!debug || text == null) return;
        for (int i = 0; i < text.length(); i += 3000) {
            Log.v(TAG, text.substring(i, Math.min(text.length(), i + 3000)));
        }
    }

    public static void errorFormat(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }

    public static void error(Throwable t, String format, Object... args) {
        Log.e(TAG, format(format, args), t);
    }
}
