// Stand-in for the host's user session.
package com.m4399.libs.manager.user;

public interface IUserCenterSession {
    IUserDataModel getUser();

    String getUserPtUid();

    String getUserNick();

    boolean isLogin();

    void addCallback(IUserStatusOnChangedListener listener);

    void removeCallback(IUserStatusOnChangedListener listener);

    String getToken();

    String getUserIcon();
}
