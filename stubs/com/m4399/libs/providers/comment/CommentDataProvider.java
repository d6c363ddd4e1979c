// Stand-in for the host's comment poster: a comment (or, with a comment id, a reply) on an activity is
// posted to the server (app/android/v2.0/comment-add.html).
package com.m4399.libs.providers.comment;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.NetworkDataProvider;

import org.json.JSONObject;

public class CommentDataProvider extends NetworkDataProvider {
    public enum CommentTarget {
        ACTIVITY
    }

    public enum CommentActionType {
        reply, add
    }

    private CommentTarget mTarget;
    private int mActivityId;
    private String mContent;
    private int mChannel;
    private int mCommentId;
    private int mRating;
    private boolean mPosted;

    public void setCommentTarget(CommentTarget target) {
        mTarget = target;
    }

    public void setActivityId(int activityId) {
        mActivityId = activityId;
    }

    public void setCommentContent(String content) {
        mContent = content;
    }

    public void setChannel(int channel) {
        mChannel = channel;
    }

    public void setCommentId(int commentId) {
        mCommentId = commentId;
    }

    public void setCommentRating(int rating) {
        mRating = rating;
    }

    public void loadData(ILoadPageEventListener listener) {
        loadData("app/android/v2.0/comment-add.html", HttpRequestMethod.POST, listener);
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params) {
        params.put("target", String.valueOf(mTarget).toLowerCase());
        params.put("id", mActivityId);
        params.put("content", mContent);
        params.put("channel", mChannel);
        if (mCommentId != 0) {
            params.put("commentId", mCommentId);
        } else {
            params.put("rating", mRating);
        }
    }

    @Override
    protected ApiType getApiType() {
        return ApiType.Dynamic;
    }

    @Override
    protected void parseResponseData(JSONObject data) {
        mPosted = true;
    }

    @Override
    public boolean isEmpty() {
        return !mPosted;
    }

    @Override
    protected void clearAllData() {
        mPosted = false;
    }
}
