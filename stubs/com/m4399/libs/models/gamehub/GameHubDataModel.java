// Stand-in for the host's game-hub row: id, forum id, title, member count and whether the user joined.
package com.m4399.libs.models.gamehub;

import com.m4399.libs.utils.JSONUtils;

import org.json.JSONObject;

public class GameHubDataModel {
    private int mId;
    private int mForumsId;
    private String mTitle = "";
    private int mNumUser;
    private boolean mIsJoined;

    public void parse(JSONObject json) {
        mId = JSONUtils.getInt("id", json);
        mForumsId = JSONUtils.getInt("forumsId", json);
        mTitle = JSONUtils.getString("title", json);
        mNumUser = JSONUtils.getInt("numUser", json);
        mIsJoined = JSONUtils.getBoolean("joined", json);
    }

    public int getId() {
        return mId;
    }

    public int getForumsId() {
        return mForumsId;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getNumUser() {
        return mNumUser;
    }

    public void setNumUser(int numUser) {
        mNumUser = numUser;
    }

    public boolean isJoined() {
        return mIsJoined;
    }

    public void setIsJoined(boolean joined) {
        mIsJoined = joined;
    }
}
