// Stand-in for the host's comment request listener: a posted comment tells its success listener; a
// failure shows the server's message.
package com.m4399.libs.providers.comment;

import android.app.Activity;

import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.utils.ToastUtils;

import org.json.JSONObject;

public class CommentDataRequestListener implements ILoadPageEventListener {

    public interface OnCommentSuccessListener {
        void commentSuccess();
    }

    private final Activity mActivity;
    private CommentDataProvider.CommentActionType mActionType = CommentDataProvider.CommentActionType.add;
    private OnCommentSuccessListener mListener;

    public CommentDataRequestListener(Activity activity) {
        mActivity = activity;
    }

    public void setCommentActionType(CommentDataProvider.CommentActionType type) {
        mActionType = type;
    }

    public void setOnCommentSuccessListener(OnCommentSuccessListener listener) {
        mListener = listener;
    }

    @Override
    public void onBefore() {
    }

    @Override
    public void onSuccess() {
        if (mListener != null && !mActivity.isFinishing()) {
            mListener.commentSuccess();
        }
    }

    @Override
    public void onFailure(Throwable error, String content, HttpRequestFailureType failureType, JSONObject result) {
        ToastUtils.showToast(content == null || content.isEmpty() ? "评论失败" : content);
    }

    public CommentDataProvider.CommentActionType getCommentActionType() {
        return mActionType;
    }
}
