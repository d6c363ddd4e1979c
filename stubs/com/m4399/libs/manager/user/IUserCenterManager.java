// Stand-in for the host's user centre (a sign-in service): only the members the plug-in calls.
package com.m4399.libs.manager.user;

public interface IUserCenterManager {
    IUserCenterSession getSession();

    /** The signed-in user's access token ("" when signed out). */
    String getToken();

    /** The signed-in user's auth code ("" when signed out). */
    String getAuthCode();
}
