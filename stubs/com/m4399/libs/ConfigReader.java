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

    @Override
    public String getUDID() {
        return getUniqueID();
    }

    /** The setting host.gamegroup.autologin, by default the auto-login page of the API base. */
    @Override
    public String getGameGroupAutoLoginUrl() {
        return System.getProperty("host.gamegroup.autologin",
                com.m4399.libs.providers.NetworkDataProvider.getBaseUrl() + "openapi/oauth-exchange.html");
    }

    @Override
    public String getAuthClientId() {
        return "pluginone";
    }

    @Override
    public Object getValue(Class<?> type, String key) {
        if (type == Long.class) {
            return mPreferences.getLong(key, 0L);
        }
        if (type == Boolean.class) {
            return mPreferences.getBoolean(key, false);
        }
        return mPreferences.getString(key, null);
    }
}
