// Stand-in for the host's settings writer: values go to the host's shared preferences ("host_config").
package com.m4399.libs.manager.config;

import android.content.Context;

public class ConfigWriter {
    public static final String PREFERENCES = "host_config";
    private final Context mContext;

    public ConfigWriter(Context context) {
        mContext = context;
    }

    /** The download channel that a web link gave. */
    public void setWebVid(String webVid) {
        mContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString("webVid", webVid).apply();
    }
}
