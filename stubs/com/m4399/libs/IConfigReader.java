// Stand-in for the host's settings reader.
package com.m4399.libs;

public interface IConfigReader {
    /** This install's device id, sent with the requests that need one. */
    String getUniqueID();

    String getGameGroupAutoLoginUrl();

    String getAuthClientId();

    boolean isMarkUnreadMessage();

    /** The device's id for ad and offer-wall services. */
    String getUDID();

    /** The server environment the host talks to (EnvironmentMode's names). */
    String getHttpEnvironment();
}
