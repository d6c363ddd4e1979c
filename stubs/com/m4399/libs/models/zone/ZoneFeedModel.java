// Stand-in for the host's zone post: who posted it, when and from which phone, its likes (num_good, and
// praised when the user liked it) and comments, its content and kind.
package com.m4399.libs.models.zone;

import com.m4399.libs.utils.JSONUtils;

import org.json.JSONObject;

public class ZoneFeedModel extends ZoneFeedBaseModel {
    protected long mId;
    private String mPtUid = "";
    private String mNick = "";
    private String mSface = "";
    private long mDateline;
    private String mMobiModel = "";
    private int mNumGood;
    private int mPraised;
    private int mNumCmt;
    private boolean mRecFollow;
    private boolean mGameTop;
    private FeedContentModelType mType = FeedContentModelType.Normal;
    protected ZoneFeedContentModel mContent = new ZoneFeedContentModel();

    public void parse(JSONObject json) {
        mId = JSONUtils.getLong("id", json);
        mPtUid = JSONUtils.getString("ptUid", json);
        mNick = JSONUtils.getString("nick", json);
        mSface = JSONUtils.getString("sface", json);
        mDateline = JSONUtils.getLong("dateline", json);
        mMobiModel = JSONUtils.getString("mobi_model", json);
        mNumGood = JSONUtils.getInt("num_good", json);
        mPraised = JSONUtils.getInt("praised", json);
        mNumCmt = JSONUtils.getInt("num_cmt", json);
        mRecFollow = JSONUtils.getBoolean("rec_follow", json);
        mGameTop = JSONUtils.getBoolean("game_top", json);
        mType = FeedContentModelType.valueOfCode(JSONUtils.getString("type", json));
        mContent = new ZoneFeedContentModel();
        mContent.parse(JSONUtils.getJSONObject("content", json));
    }

    @Override
    public long getId() {
        return mId;
    }

    public ZoneFeedContentModel getFeedContentModel() {
        return mContent;
    }

    public FeedContentModelType getFeedContentModelType() {
        return mType;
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

    public long getDateline() {
        return mDateline;
    }

    public String getMobiModel() {
        return mMobiModel;
    }

    public int getNumGood() {
        return mNumGood;
    }

    public void setNumGood(int numGood) {
        mNumGood = numGood;
    }

    @Override
    public int getPraised() {
        return mPraised;
    }

    public void setPraised(int praised) {
        mPraised = praised;
    }

    public int getNumCmt() {
        return mNumCmt;
    }

    public void setNumCmt(int numCmt) {
        mNumCmt = numCmt;
    }

    public boolean getRecFollow() {
        return mRecFollow;
    }

    public boolean getGameTop() {
        return mGameTop;
    }

    /** Posts are the same post when their ids are. */
    @Override
    public boolean equals(Object other) {
        return other instanceof ZoneFeedModel && ((ZoneFeedModel) other).mId == mId;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mId);
    }
}
