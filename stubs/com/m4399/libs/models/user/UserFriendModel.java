// Stand-in for the host's friend model: ptUid, nick, sface (avatar), remark and star ("isStar"). Two
// models of the same user are equal.
package com.m4399.libs.models.user;

import com.m4399.libs.models.IFriendListDataModel;
import com.m4399.libs.utils.JSONUtils;

import org.json.JSONObject;

public class UserFriendModel implements IFriendListDataModel {
    private String mPtUid = "";
    private String mNick = "";
    private String mSface = "";
    private String mRemark = "";
    private boolean mStarFriend;
    private boolean mChecked;
    private String mFirstPinyin;
    private String mSecondPinyin;

    public void parse(JSONObject json) {
        mPtUid = JSONUtils.getString("ptUid", json);
        mNick = JSONUtils.getString("nick", json);
        mSface = JSONUtils.getString("sface", json);
        mRemark = JSONUtils.getString("remark", json);
        mStarFriend = JSONUtils.getBoolean("isStar", json);
    }

    @Override
    public String getPtUid() {
        return mPtUid;
    }

    @Override
    public String getNick() {
        return mNick;
    }

    @Override
    public void setNick(String nick) {
        mNick = nick;
    }

    @Override
    public String getRemark() {
        return mRemark;
    }

    @Override
    public void setRemark(String remark) {
        mRemark = remark;
    }

    @Override
    public String getSface() {
        return mSface;
    }

    @Override
    public void setSface(String sface) {
        mSface = sface;
    }

    @Override
    public boolean isStarFriend() {
        return mStarFriend;
    }

    @Override
    public void setStarFriend(boolean star) {
        mStarFriend = star;
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setIsChecked(boolean checked) {
        mChecked = checked;
    }

    @Override
    public void setPinyin(String first, String second) {
        mFirstPinyin = first;
        mSecondPinyin = second;
    }

    @Override
    public String getFirstPinyin() {
        return mFirstPinyin;
    }

    @Override
    public String getSecondPinyin() {
        return mSecondPinyin;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof IFriendListDataModel && mPtUid.equals(((IFriendListDataModel) other).getPtUid());
    }

    @Override
    public int hashCode() {
        return mPtUid.hashCode();
    }
}
