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

    @Override
    public String getAuthCookie() {
        return mUser == null ? "" : "uid=" + mUser.getUid();
    }

    @Override
    public String getToken() {
        return mUser == null ? "" : mUser.getUid() + "-" + mUser.getPtUid();
    }

    @Override
    public String getUserIcon() {
        return mUser == null ? "" : mUser.getUserIcon();
    }
}
