// Stand-in for the host's user centre: a plain session, logged out until the start command or a test
// signs a user in with login(user).
package com.m4399.libs.manager.user;

import com.m4399.libs.models.auth.UserDataModel;

public class UserCenterManager implements IUserCenterManager, IUserCenterSession {
    private UserDataModel mUser;

    public void login(UserDataModel user) {
        mUser = user;
        notifyUserStatusChanged();
    }

    public void logout() {
        mUser = null;
        notifyUserStatusChanged();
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

    private final java.util.List<IUserStatusOnChangedListener> mCallbacks = new java.util.ArrayList<>();

    @Override
    public void addCallback(IUserStatusOnChangedListener listener) {
        if (!mCallbacks.contains(listener)) {
            mCallbacks.add(listener);
        }
    }

    @Override
    public void removeCallback(IUserStatusOnChangedListener listener) {
        mCallbacks.remove(listener);
    }

    private void notifyUserStatusChanged() {
        for (IUserStatusOnChangedListener listener : new java.util.ArrayList<>(mCallbacks)) {
            listener.onUserStatusChanged(isLogin(), new android.os.Bundle(), null);
        }
    }

    /** The stand-in keeps the user in memory only: nothing more to save. */
    @Override
    public void localUserModel() {
    }

    private String mToken = "";
    private String mAuthCode = "";

    /** A sign-in stand-in: each sign-in gets a new random token and auth code. */
    @Override
    public String getToken() {
        if (mUser == null) {
            return "";
        }
        if (mToken.isEmpty()) {
            mToken = java.util.UUID.randomUUID().toString();
            mAuthCode = java.util.UUID.randomUUID().toString();
        }
        return mToken;
    }

    @Override
    public String getAuthCode() {
        getToken();
        return mUser == null ? "" : mAuthCode;
    }
}
