// Stand-in for the host's settings: the device id is made once per install and kept in the host's preferences.
package com.m4399.libs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class ConfigReader implements IConfigReader {
    private final SharedPreferences mPreferences;

    public ConfigReader(Context context) {
        mPreferences = context.getSharedPreferences("host_config", Context.MODE_PRIVATE);
    }

    @Override
    public String getUniqueID() {
        String id = mPreferences.getString("unique_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            mPreferences.edit().putString("unique_id", id).apply();
        }
        return id;
    }

    /** The setting host.environment, online by default. */
    @Override
    public String getHttpEnvironment() {
        return System.getProperty("host.environment", "ONLINE");
    }
}
