// Stand-in for the host's user centre: a plain session, logged out until the start command or a test
// signs a user in with login(user).
package com.m4399.libs.manager.user;

import com.m4399.libs.models.auth.UserDataModel;

public class UserCenterManager implements IUserCenterManager, IUserCenterSession {
    private UserDataModel mUser;

    public void login(UserDataModel user) {
        mUser = user;
    }

    public void logout() {
        mUser = null;
    }

    @Override
    public IUserCenterSession getSession() {
        return this;
    }

    @Override
    public IUserDataModel getUser() {
        return mUser;
    }

    @Override
    public String getUserPtUid() {
        return mUser == null ? "" : mUser.getPtUid();
    }

    @Override
    public String getUserNick() {
        return mUser == null ? "" : mUser.getNick();
    }

    @Override
    public boolean isLogin() {
        return mUser != null;
    }

    // --- QR codes (area qr): the session's token ---
    /** The session's access token: made from the user at sign-in, empty while signed out. */
    @Override
    public String getToken() {
        return mUser == null ? "" : "token-" + mUser.getPtUid();
    }
}
