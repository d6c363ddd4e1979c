// Stand-in for the host's settings (its config reader and writer): values kept in the app's preferences.
package com.m4399.libs.config;

import android.content.Context;
import android.content.SharedPreferences;

public class AppConfig {
    private final SharedPreferences mPreferences;

    public AppConfig(Context context) {
        mPreferences = context.getSharedPreferences("host_config", Context.MODE_PRIVATE);
    }

    /** A stored value of the given type; false, 0 or "" while none is stored. */
    public Object getValue(Class<?> type, String key) {
        if (type == Boolean.class) {
            return mPreferences.getBoolean(key, false);
        } else if (type == Integer.class) {
            return mPreferences.getInt(key, 0);
        } else if (type == Long.class) {
            return mPreferences.getLong(key, 0);
        }
        return mPreferences.getString(key, "");
    }

    public void setValue(String key, Object value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public int getUserInfoGuideCount() {
        return (Integer) getValue(Integer.class, "user_info_guide_count");
    }

    public void setUserInfoGuideCount(int count) {
        setValue("user_info_guide_count", count);
    }

    public long getUserInfoGuideFirstTime() {
        return (Long) getValue(Long.class, "user_info_guide_first_time");
    }

    public void setUserInfoGuideFirstTime(long time) {
        setValue("user_info_guide_first_time", time);
    }

    public void setWebVid(String vid) {
        setValue("web_vid", vid);
    }
}
