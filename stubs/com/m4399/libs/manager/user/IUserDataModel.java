// Stand-in for the host's signed-in user.
package com.m4399.libs.manager.user;

public interface IUserDataModel {
    String getUid();

    String getPtUid();

    String getNick();

    String getUserIcon();

    void setNick(String nick);
}
