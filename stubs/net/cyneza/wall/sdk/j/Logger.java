// Stand-in for the cyneza ad-wall SDK's logger (not rebuilt): messages go to the Android log.
package net.cyneza.wall.sdk.j;

import android.util.Log;

public class Logger {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
