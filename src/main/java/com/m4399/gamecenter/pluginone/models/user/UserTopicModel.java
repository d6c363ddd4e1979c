/*
 * Holds one user topic parsed from a server JSON object. parse fills the fields by key, and
 * isEmpty reports an unparsed or cleared model by its null topic id. clear resets the string and
 * date fields. Getters return raw values except getDateline, which turns the stored timestamp into
 * relative-time text.
 */
package com.m4399.gamecenter.pluginone.models.user;

import com.m4399.libs.models.ServerDataModel;
import com.m4399.libs.utils.DateUtils;
import com.m4399.libs.utils.JSONUtils;

import org.json.JSONObject;

public class UserTopicModel extends ServerDataModel {

    private String mTid;
    private int mQuanId;
    private String mForumsId;
    private String mTitle;
    private String mMessage;
    private Long mDateline;
    private String mNumReply;

    public String getTid() {
        return mTid;
    }

    public String getForumsId() {
        return mForumsId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getMessage() {
        return mMessage;
    }

    public int getQuanId() {
        return mQuanId;
    }

    /**
     * mDateline is multiplied by 1000 before reaching DateUtils, so it is treated as seconds:
     * 1400000000 becomes 1400000000000 ms. Returns null when no dateline has been parsed or after
     * clear.
     */
    public String getDateline() {
        String timeDifference = null;
        if (null != mDateline) {
            long timeInLong = mDateline * 1000;
            timeDifference = DateUtils.getTimeDifferenceToNow(timeInLong);
        }
        return timeDifference;
    }

    public String getNumReply() {
        return mNumReply;
    }

    @Override
    public void parse(JSONObject jsonData) {
        mTid = JSONUtils.getString("tid", jsonData);
        mForumsId = JSONUtils.getString("forums_id", jsonData);
        // The title is read from the "subject" key, not "title".
        mTitle = JSONUtils.getString("subject", jsonData);
        mDateline = JSONUtils.getLong("dateline", jsonData);
        mNumReply = JSONUtils.getString("num_reply", jsonData);
        mMessage = JSONUtils.getString("message", jsonData);
        mQuanId = JSONUtils.getInt("quan_id", jsonData);
    }

    @Override
    public boolean isEmpty() {
        return mTid == null;
    }

    @Override
    public void clear() {
        mTid = null;
        mForumsId = null;
        mTitle = null;
        mMessage = null;
        mDateline = null;
        mNumReply = null;
    }
}
