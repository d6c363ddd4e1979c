// Stand-in for the host's settings reader.
package com.m4399.libs;

public interface IConfigReader {
    /** This install's device id, sent with the requests that need one. */
    String getUniqueID();

    String getUDID();

    String getGameGroupAutoLoginUrl();

    String getAuthClientId();

    boolean isMarkUnreadMessage();

    /** A stored setting of the given type (Boolean, Integer, Long or String); false, 0 or null while none is stored. */
    <T> T getValue(Class<T> type, String key);

    int getUserInfoGuideCount();

    long getUserInfoGuideFirstTime();

    // --- game hub ---
    /** The server environment the host talks to (EnvironmentMode's names). */
    String getHttpEnvironment();
}
