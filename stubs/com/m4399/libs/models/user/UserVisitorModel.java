// Stand-in for the host's visitor row: who visited and when (dateline, in seconds).
package com.m4399.libs.models.user;

import com.m4399.libs.utils.JSONUtils;

import org.json.JSONObject;

public class UserVisitorModel {
    private String mSface = "";
    private String mPtUid = "";
    private String mNick = "";
    private String mDataLine = "";

    public void parse(JSONObject json) {
        mSface = JSONUtils.getString("sface", json);
        mPtUid = JSONUtils.getString("ptUid", json);
        mNick = JSONUtils.getString("nick", json);
        mDataLine = JSONUtils.getString("dateline", json);
    }

    public String getSface() {
        return mSface;
    }

    public String getPtUid() {
        return mPtUid;
    }

    public String getNick() {
        return mNick;
    }

    public String getDataLine() {
        return mDataLine;
    }
}
