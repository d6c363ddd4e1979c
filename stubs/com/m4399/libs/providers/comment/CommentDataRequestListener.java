// Stand-in for the host's comment post listener: a posted comment is told to the success listener, a
// failure shows a toast.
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

    private CommentDataProvider.CommentActionType mActionType = CommentDataProvider.CommentActionType.add;
    private OnCommentSuccessListener mListener;

    public CommentDataRequestListener(Activity activity) {
    }

    public void setCommentActionType(CommentDataProvider.CommentActionType type) {
        mActionType = type;
    }

    public CommentDataProvider.CommentActionType getCommentActionType() {
        return mActionType;
    }

    public void setOnCommentSuccessListener(OnCommentSuccessListener listener) {
        mListener = listener;
    }

    @Override
    public void onBefore() {
    }

    @Override
    public void onSuccess() {
        if (mListener != null) {
            mListener.commentSuccess();
        }
    }

    @Override
    public void onFailure(Throwable error, String content, HttpRequestFailureType failureType, JSONObject result) {
        ToastUtils.showHttpFailureToast(error, content, failureType);
    }
}
