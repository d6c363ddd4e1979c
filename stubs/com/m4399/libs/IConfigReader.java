// Stand-in for the host's settings reader. Each value may be set as a system property of the same name;
// the game group's sign-in URL defaults to this machine (the setting host.gamegroup.url).
package com.m4399.libs;

public class IConfigReader {
    public static final String GAME_GROUP_URL_SETTING = "host.gamegroup.url";

    public String getGameGroupAutoLoginUrl() {
        return System.getProperty(GAME_GROUP_URL_SETTING, "http://127.0.0.1:8399/gamegroup/login");
    }

    public String getAuthClientId() {
        return System.getProperty("host.auth.client.id", "pluginone");
    }

    /** Whether the unread messages are marked: on unless the setting host.mark.unread.message is false. */
    public boolean isMarkUnreadMessage() {
        return !"false".equals(System.getProperty("host.mark.unread.message"));
    }

    /** A setting the writer kept (ConfigWriter.PREFERENCES): false or "" when it was never set. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type, String key) {
        android.content.SharedPreferences prefs = ApplicationBase.getApplication().getSharedPreferences(
                com.m4399.libs.manager.config.ConfigWriter.PREFERENCES, android.content.Context.MODE_PRIVATE);
        Object value = prefs.getAll().get(key);
        if (type == Boolean.class) {
            return (T) Boolean.valueOf(value instanceof Boolean ? (Boolean) value : "true".equals(value));
        }
        return (T) (value == null ? "" : String.valueOf(value));
    }
}
