// Stand-in for the host's user centre (a sign-in service): only the members the plug-in calls.
package com.m4399.libs.manager.user;

public interface IUserCenterManager {
    IUserCenterSession getSession();

    // --- game hub (area gamehub-a) ---
    /** Drops the temporary user that a game's SDK signed in for its community pages. */
    void cleanSdkTempUser(android.app.Activity activity);

    /**
     * For a screen started by a game's SDK: exchanges the SDK's access token for a session and tells the
     * listener; returns false, and does nothing, for any other start.
     */
    boolean exchangeAccessToken(android.app.Activity activity, ITokenExchangeListener listener);
}
