// Stand-in for the host's signed-in user model.
package com.m4399.libs.models.auth;

import com.m4399.libs.manager.user.IUserDataModel;

public class UserDataModel implements IUserDataModel {
    private String mUid = "";
    private String mPtUid = "";
    private String mNick = "";
    private String mUserIcon = "";

    public UserDataModel(String uid, String ptUid, String nick) {
        mUid = uid;
        mPtUid = ptUid;
        mNick = nick;
    }

    @Override
    public String getUid() {
        return mUid;
    }

    @Override
    public String getPtUid() {
        return mPtUid;
    }

    @Override
    public String getNick() {
        return mNick;
    }

    public void setNick(String nick) {
        mNick = nick;
    }

    @Override
    public String getUserIcon() {
        return mUserIcon;
    }

    public void setUserIcon(String userIcon) {
        mUserIcon = userIcon;
    }
}
