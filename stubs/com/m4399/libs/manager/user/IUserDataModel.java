// Stand-in for the host's signed-in user.
package com.m4399.libs.manager.user;

public interface IUserDataModel {
    String getUid();

    String getPtUid();

    String getNick();

    String getUserIcon();

    // members the user screens call
    void setNick(String nick);

    String getRealName();

    boolean isFirstLogin();

    String getCity();

    // --- QR codes ---

    /** The birthday, in seconds. */
    long getBirthday();

    String getStar();

    UserSexType getSex();

    String getBface();
}
