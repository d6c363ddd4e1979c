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
}
