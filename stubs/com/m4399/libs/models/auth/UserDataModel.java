// Stand-in for the host's signed-in user model.
package com.m4399.libs.models.auth;

import com.m4399.libs.manager.user.IUserDataModel;
import com.m4399.libs.manager.user.UserSexType;
import com.m4399.libs.models.hobbytag.HobbyTagModel;

import java.util.ArrayList;
import java.util.List;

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

    // the profile fields the user screens read and write
    private String mMood = "";
    private String mCity = "";
    private UserSexType mSex = UserSexType.None;
    private long mBirthday;
    private String mBface = "";
    private String mRealName = "";
    private String mStar = "";
    private int mLevel;
    private List<HobbyTagModel> mUserTagList = new ArrayList<>();
    private String mContractCity = "";
    private String mContractAddress = "";
    private String mContractPhone = "";
    private String mContractQQ = "";
    private String mConsigneeName = "";
    private String mContractId = "";
    private String mBackgroundUrl = "";
    private String mRemark = "";
    private int mIconFrameId;
    private boolean mFirstLogin;

    public String getMood() {
        return mMood;
    }

    public void setMood(String mood) {
        mMood = mood;
    }

    @Override
    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    @Override
    public UserSexType getSex() {
        return mSex;
    }

    public void setSex(UserSexType sex) {
        mSex = sex;
    }

    @Override
    public long getBirthday() {
        return mBirthday;
    }

    public void setBirthday(long birthday) {
        mBirthday = birthday;
    }

    @Override
    public String getBface() {
        return mBface;
    }

    public void setBface(String bface) {
        mBface = bface;
    }

    @Override
    public String getRealName() {
        return mRealName;
    }

    public void setRealName(String realName) {
        mRealName = realName;
    }

    @Override
    public String getStar() {
        return mStar;
    }

    public void setStar(String star) {
        mStar = star;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public List<HobbyTagModel> getUserTagList() {
        return mUserTagList;
    }

    public void setUserTagList(List<HobbyTagModel> tags) {
        mUserTagList = tags;
    }

    public String getContractCity() {
        return mContractCity;
    }

    public void setContractCity(String city) {
        mContractCity = city;
    }

    public String getContractAddress() {
        return mContractAddress;
    }

    public void setContractAddress(String address) {
        mContractAddress = address;
    }

    public String getContractPhone() {
        return mContractPhone;
    }

    public void setContractPhone(String phone) {
        mContractPhone = phone;
    }

    public void setContractQQ(String qq) {
        mContractQQ = qq;
    }

    public void setConsigneeName(String name) {
        mConsigneeName = name;
    }

    public void setContractId(String id) {
        mContractId = id;
    }

    public void setBackgroundUrl(String url) {
        mBackgroundUrl = url;
    }

    public String getBackgroundUrl() {
        return mBackgroundUrl;
    }

    public String getRemark() {
        return mRemark;
    }

    public int getIconFrameId() {
        return mIconFrameId;
    }

    @Override
    public boolean isFirstLogin() {
        return mFirstLogin;
    }
}
