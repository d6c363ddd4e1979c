// Stand-in for the host's settings writer: values go to the host's shared preferences ("host_config"),
// where ConfigReader reads them back (numbers as long).
package com.m4399.libs.manager.config;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigWriter {
    public static final String PREFERENCES = "host_config";
    private final Context mContext;

    public ConfigWriter(Context context) {
        mContext = context;
    }

    /** The download channel that a web link gave. */
    public void setWebVid(String webVid) {
        setValue("webVid", webVid);
    }

    public void setValue(String key, Object value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
        if (value instanceof Number) {
            editor.putLong(key, ((Number) value).longValue());
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    public void setUserInfoGuideCount(int count) {
        setValue("user_info_guide_count", count);
    }

    public void setUserInfoGuideFirstTime(long time) {
        setValue("user_info_guide_first_time", time);
    }
}
