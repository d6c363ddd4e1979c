// Stand-in for the cyneza ad-wall SDK's settings store (not rebuilt): values kept in the app's preferences.
package net.cyneza.wall.sdk.j;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefStore {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("cyneza_wall", Context.MODE_PRIVATE);
    }

    public static void putKey(Context context, String key) {
        putValue(context, "key", key);
    }

    public static void putSecret(Context context, String secret) {
        putValue(context, "secret", secret);
    }

    public static void putEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("enabled", enabled).apply();
    }

    public static void putValue(Context context, String name, String value) {
        prefs(context).edit().putString(name, value).apply();
    }

    public static String getValue(Context context, String name) {
        return prefs(context).getString(name, null);
    }
}
