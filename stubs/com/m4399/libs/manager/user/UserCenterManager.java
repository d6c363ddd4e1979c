// Stand-in for the host's user centre: a plain session, logged out until the start command or a test
// signs a user in with login(user).
package com.m4399.libs.manager.user;

import com.m4399.libs.models.auth.UserDataModel;

public class UserCenterManager implements IUserCenterManager, IUserCenterSession {
    private UserDataModel mUser;

    public void login(UserDataModel user) {
        mUser = user;
        notifyStatusChanged();
    }

    public void logout() {
        mUser = null;
        notifyStatusChanged();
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

    // --- game hub (area gamehub-a): sign-in listeners and the session's token ---
    private final java.util.List<IUserStatusOnChangedListener> mCallbacks = new java.util.ArrayList<>();

    @Override
    public void addCallback(IUserStatusOnChangedListener listener) {
        mCallbacks.add(listener);
    }

    @Override
    public void removeCallback(IUserStatusOnChangedListener listener) {
        mCallbacks.remove(listener);
    }

    /** Tells each listener that the session signed in or out. */
    private void notifyStatusChanged() {
        for (IUserStatusOnChangedListener listener : new java.util.ArrayList<>(mCallbacks)) {
            listener.onUserStatusChanged(isLogin(), new android.os.Bundle(), null);
        }
    }

    /** The session's access token: made from the user at sign-in, empty while signed out. */
    @Override
    public String getToken() {
        return mUser == null ? "" : "token-" + mUser.getPtUid();
    }

    @Override
    public String getUserIcon() {
        return mUser == null ? "" : mUser.getUserIcon();
    }

    @Override
    public void cleanSdkTempUser(android.app.Activity activity) {
    }

    /** The SDK's token is not checked by the stand-in: a screen started by the SDK is told of a failure. */
    @Override
    public boolean exchangeAccessToken(android.app.Activity activity, ITokenExchangeListener listener) {
        if (!com.m4399.libs.utils.AppUtilsBase.isStartBySdk(activity)) {
            return false;
        }
        listener.onBefore();
        listener.onFailure();
        return true;
    }
}
