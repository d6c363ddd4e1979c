// Stand-in for the host's topic row of a game hub: the topic, its forum and hub, subject and author.
package com.m4399.libs.models.gamehub;

import com.m4399.libs.models.ServerDataModel;
import com.m4399.libs.utils.JSONUtils;

import org.json.JSONObject;

public class GameHubTopicInfoModel extends ServerDataModel {
    private int mTid;
    private int mForumId;
    private int mQuanId;
    private String mSubject;
    private String mAuthor;
    private int mNumReply;

    @Override
    public void parse(JSONObject json) {
        mTid = JSONUtils.getInt("tid", json);
        mForumId = JSONUtils.getInt("forumId", json);
        mQuanId = JSONUtils.getInt("quanId", json);
        mSubject = JSONUtils.getString("subject", json);
        mAuthor = JSONUtils.getString("author", json);
        mNumReply = JSONUtils.getInt("num_reply", json);
    }

    @Override
    public boolean isEmpty() {
        return mTid == 0;
    }

    @Override
    public void clear() {
        mTid = mForumId = mQuanId = mNumReply = 0;
        mSubject = mAuthor = null;
    }

    public int getTid() {
        return mTid;
    }

    public int getForumId() {
        return mForumId;
    }

    public int getQuanId() {
        return mQuanId;
    }

    public String getSubject() {
        return mSubject;
    }

    public String getAuthor() {
        return mAuthor;
    }

    public int getNumReply() {
        return mNumReply;
    }
}
