// Stand-in for the host's model of one user in a fans or follow list: ptUid, nick, sface (avatar), feel
// (mood), and the relation: followMe as set before parsing (or the "followMe" key), followHe from "followHe"
// (a follow list's users are followed by default).
package com.m4399.libs.models.user;

import com.m4399.libs.utils.JSONUtils;

import org.json.JSONObject;

public class UserAttentionModel {
    private String mPtUid = "";
    private String mNick = "";
    private String mSface = "";
    private String mFeel = "";
    private boolean mFollowMe;
    private UserAttentionState mAttentionState = UserAttentionState.none;

    public void setFollowMe(boolean followMe) {
        mFollowMe = followMe;
    }

    public void parse(JSONObject json) {
        mPtUid = JSONUtils.getString("ptUid", json);
        mNick = JSONUtils.getString("nick", json);
        mSface = JSONUtils.getString("sface", json);
        mFeel = JSONUtils.getString("feel", json);
        if (json.has("followMe")) {
            mFollowMe = JSONUtils.getBoolean("followMe", json);
        }
        boolean followHe = json.has("followHe") ? JSONUtils.getBoolean("followHe", json) : !mFollowMe;
        mAttentionState = UserAttentionState.valueOf(mFollowMe, followHe);
    }

    public String getPtUid() {
        return mPtUid;
    }

    public String getNick() {
        return mNick;
    }

    public String getSface() {
        return mSface;
    }

    public String getFeel() {
        return mFeel;
    }

    public UserAttentionState getAttentionState() {
        return mAttentionState;
    }

    public void setAttentionState(UserAttentionState state) {
        mAttentionState = state;
    }
}
