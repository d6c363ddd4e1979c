// Stand-in for the host's settings writer: values go to the host's shared preferences ("host_config").
package com.m4399.libs.manager.config;

import android.content.Context;

public class ConfigWriter implements com.m4399.libs.IConfigWriter {
    public static final String PREFERENCES = "host_config";
    private final Context mContext;

    public ConfigWriter(Context context) {
        mContext = context;
    }

    /** The download channel that a web link gave. */
    public void setWebVid(String webVid) {
        mContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString("webVid", webVid).apply();
    }

    // --- game hub (area gamehub-a) ---
    /** A boolean, number or text setting. */
    @Override
    public void setValue(String key, Object value) {
        android.content.SharedPreferences.Editor editor =
                mContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }
}
