// Stand-in for the host's user centre (a sign-in service): only the members the plug-in calls.
package com.m4399.libs.manager.user;

public interface IUserCenterManager {
    IUserCenterSession getSession();

    // --- QR codes (area qr) ---
    /** The session's access token, empty while signed out. */
    String getToken();
}
