// Stand-in for the host's settings reader.
package com.m4399.libs;

public interface IConfigReader {
    /** This install's device id, sent with the requests that need one. */
    String getUniqueID();

    /** The device's id for ad and offer-wall services. */
    String getUDID();

    /** The host's auto-login (cookie exchange) address for the game group site. */
    String getGameGroupAutoLoginUrl();

    /** The host's client id at the sign-in service. */
    String getAuthClientId();

    /** A setting kept by the config writer: Long (0 when unset), Boolean (false) or String (null). */
    Object getValue(Class<?> type, String key);
}
