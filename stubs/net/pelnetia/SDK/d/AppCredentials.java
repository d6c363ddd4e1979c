// Stand-in for the pelnetia ad-wall SDK's credential store (not rebuilt): values kept in the app's
// preferences.
package net.pelnetia.SDK.d;

import android.content.Context;

public class AppCredentials {
    private static void save(Context context, String name, String value) {
        context.getSharedPreferences("pelnetia_wall", Context.MODE_PRIVATE).edit().putString(name, value).apply();
    }

    public static void saveAppId(Context context, String appId) {
        save(context, "app_id", appId);
    }

    public static void saveAppKey(Context context, String appKey) {
        save(context, "app_key", appKey);
    }

    public static void saveUserActivity(Context context, String activity) {
        save(context, "user_activity", activity);
    }
}
