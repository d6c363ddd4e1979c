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

    // ---- the user screens' members: no SDK caller here, change listeners and session callbacks ----
    private final java.util.List<IUserInfoChangeListener> mChangeListeners = new java.util.ArrayList<>();
    private final java.util.List<IUserStatusOnChangedListener> mCallbacks = new java.util.ArrayList<>();

    /** Plug-in screens here are opened by the host app, never by its SDK: no token to exchange. */
    @Override
    public boolean exchangeAccessToken(android.app.Activity activity, ITokenExchangeListener listener) {
        return false;
    }

    @Override
    public void cleanSdkTempUser(android.app.Activity activity) {
    }

    @Override
    public void addChangeListener(IUserInfoChangeListener listener) {
        mChangeListeners.add(listener);
    }

    @Override
    public void removeChangeListener(IUserInfoChangeListener listener) {
        mChangeListeners.remove(listener);
    }

    @Override
    public String getToken() {
        return mUser == null ? "" : "token-" + mUser.getPtUid();
    }

    /** The session's user is kept in memory; change listeners hear of the change. */
    @Override
    public void localUserModel() {
        for (IUserInfoChangeListener listener : new java.util.ArrayList<>(mChangeListeners)) {
            listener.onUserInfoChange(mUser);
        }
    }

    @Override
    public void addCallback(IUserStatusOnChangedListener callback) {
        mCallbacks.add(callback);
    }

    @Override
    public void removeCallback(IUserStatusOnChangedListener callback) {
        mCallbacks.remove(callback);
    }

    /** Tells each listener that the session signed in or out. */
    private void notifyStatusChanged() {
        for (IUserStatusOnChangedListener listener : new java.util.ArrayList<>(mCallbacks)) {
            listener.onUserStatusChanged(isLogin(), new android.os.Bundle(), null);
        }
    }

    @Override
    public String getUserIcon() {
        return mUser == null ? "" : mUser.getUserIcon();
    }

    @Override
    public String getAuthCookie() {
        return mUser == null ? "" : "uid=" + mUser.getUid();
    }

    // --- game hub ---
    @Override
    public String getWebViewCookie() {
        return getSession().isLogin() ? "uid=" + getSession().getUserPtUid() + ";token=" + getToken() : "";
    }

    /** The signed-in user's auth code, in the token's form. */
    @Override
    public String getAuthCode() {
        return mUser == null ? "" : "authcode-" + mUser.getPtUid();
    }
}
