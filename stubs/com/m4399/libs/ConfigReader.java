// Stand-in for the host's settings: the device id is made once per install and kept in the host's
// preferences ("host_config"), where ConfigWriter keeps the values that getValue reads. The host's fixed
// settings are system properties: host.gamegroup.url (the game group's sign-in URL, this machine by
// default), host.auth.client.id, host.mark.unread.message and host.environment.
package com.m4399.libs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class ConfigReader implements IConfigReader {
    public static final String GAME_GROUP_URL_SETTING = "host.gamegroup.url";

    private final SharedPreferences mPreferences;

    public ConfigReader(Context context) {
        mPreferences = context.getSharedPreferences(com.m4399.libs.manager.config.ConfigWriter.PREFERENCES, Context.MODE_PRIVATE);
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
    public String getGameGroupAutoLoginUrl() {
        return System.getProperty(GAME_GROUP_URL_SETTING, "http://127.0.0.1:8399/gamegroup/login");
    }

    @Override
    public String getAuthClientId() {
        return System.getProperty("host.auth.client.id", "pluginone");
    }

    /** Whether the unread messages are marked: on unless the setting host.mark.unread.message is false. */
    @Override
    public boolean isMarkUnreadMessage() {
        return !"false".equals(System.getProperty("host.mark.unread.message"));
    }

    @Override
    public String getUDID() {
        return getUniqueID();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type, String key) {
        if (type == Boolean.class) {
            return (T) Boolean.valueOf(mPreferences.getBoolean(key, false));
        } else if (type == Integer.class) {
            return (T) Integer.valueOf((int) mPreferences.getLong(key, 0));
        } else if (type == Long.class) {
            return (T) Long.valueOf(mPreferences.getLong(key, 0));
        }
        return (T) mPreferences.getString(key, null);
    }

    @Override
    public int getUserInfoGuideCount() {
        return (Integer) getValue(Integer.class, "user_info_guide_count");
    }

    @Override
    public long getUserInfoGuideFirstTime() {
        return (Long) getValue(Long.class, "user_info_guide_first_time");
    }

    // --- game hub ---
    /** The setting host.environment, online by default. */
    @Override
    public String getHttpEnvironment() {
        return System.getProperty("host.environment", "ONLINE");
    }
}
