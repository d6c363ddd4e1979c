// Stand-in for the host's user centre (a sign-in service): only the members the plug-in calls.
package com.m4399.libs.manager.user;

public interface IUserCenterManager {
    IUserCenterSession getSession();

    // members the user screens call
    interface IUserInfoChangeListener {
        void onUserInfoChange(com.m4399.libs.models.auth.UserDataModel user);
    }

    /** True when the host's SDK opened the screen and exchanges its token: then the listener is told. */
    boolean exchangeAccessToken(android.app.Activity activity, ITokenExchangeListener listener);

    void cleanSdkTempUser(android.app.Activity activity);

    void addChangeListener(IUserInfoChangeListener listener);

    void removeChangeListener(IUserInfoChangeListener listener);

    // --- QR codes ---
    /** The session's access token, empty while signed out. */
    String getToken();

    /** The signed-in user's auth cookie; empty when signed out. */
    String getAuthCookie();

    // --- game hub ---
    /** The cookie a web page of the host's sites gets for the session. */
    String getWebViewCookie();
    /** The signed-in user's auth code ("" when signed out). */
    String getAuthCode();
}
