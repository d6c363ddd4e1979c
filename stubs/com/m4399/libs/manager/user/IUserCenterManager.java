// Stand-in for the host's user centre (a sign-in service): only the members the plug-in calls.
package com.m4399.libs.manager.user;

public interface IUserCenterManager {
    IUserCenterSession getSession();

    /** The signed-in user's auth cookie; empty when signed out. */
    String getAuthCookie();
}
