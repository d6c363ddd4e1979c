// Stand-in for the host's comment provider: posts a comment, or a reply to one, on a target (a video or an
// activity) to the host's comment API (app/android/v2.1.1/comment-add.html on the API base URL).
package com.m4399.libs.providers.comment;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.NetworkDataProvider;

import org.json.JSONObject;

public class CommentDataProvider extends NetworkDataProvider {
    public static final String URL = "app/android/v2.1.1/comment-add.html";

    public enum CommentTarget {
        video, news, game, ACTIVITY
    }

    public enum CommentActionType {
        reply, add
    }

    private CommentTarget mTarget = CommentTarget.video;
    private int mVideoId;
    private String mContent;
    private int mChannel;
    private int mCommentId;
    private int mRating;

    public void setCommentTarget(CommentTarget target) {
        mTarget = target;
    }

    public void setVideoID(int id) {
        mVideoId = id;
    }

    public void setCommentContent(String content) {
        mContent = content;
    }

    public void setChannel(int channel) {
        mChannel = channel;
    }

    public void setCommentId(int id) {
        mCommentId = id;
    }

    public void setCommentRating(int rating) {
        mRating = rating;
    }

    @Override
    protected ApiType getApiType() {
        return ApiType.Dynamic;
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params) {
        params.put("target", mTarget.name().toLowerCase());
        params.put("id", mTarget == CommentTarget.ACTIVITY ? mActivityId : mVideoId);
        params.put("content", mContent);
        params.put("channel", mChannel);
        if (mCommentId > 0) {
            params.put("commentId", mCommentId);
        } else {
            params.put("rating", mRating);
        }
    }

    @Override
    protected void parseResponseData(JSONObject data) {
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    protected void clearAllData() {
    }

    public void loadData(ILoadPageEventListener listener) {
        loadData(URL, HttpRequestMethod.POST, listener);
    }

    private int mActivityId;

    public void setActivityId(int activityId) {
        mActivityId = activityId;
    }
}
