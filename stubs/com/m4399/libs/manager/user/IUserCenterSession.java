// Stand-in for the host's user session.
package com.m4399.libs.manager.user;

public interface IUserCenterSession {
    IUserDataModel getUser();

    String getUserPtUid();

    String getUserNick();

    boolean isLogin();

    // members the user screens call
    /** Keeps the changed user of the session. */
    void localUserModel();

    void addCallback(IUserStatusOnChangedListener callback);

    void removeCallback(IUserStatusOnChangedListener callback);

    String getToken();

    String getUserIcon();
}
