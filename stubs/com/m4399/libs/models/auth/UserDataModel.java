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

    // --- QR codes (area qr): the profile that the user's QR card shows ---
    private String mCity = "";
    private long mBirthday;
    private String mStar = "";
    private com.m4399.libs.manager.user.UserSexType mSex = com.m4399.libs.manager.user.UserSexType.None;

    @Override
    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    @Override
    public long getBirthday() {
        return mBirthday;
    }

    public void setBirthday(long birthday) {
        mBirthday = birthday;
    }

    @Override
    public String getStar() {
        return mStar;
    }

    public void setStar(String star) {
        mStar = star;
    }

    @Override
    public com.m4399.libs.manager.user.UserSexType getSex() {
        return mSex;
    }

    public void setSex(com.m4399.libs.manager.user.UserSexType sex) {
        mSex = sex;
    }
}
