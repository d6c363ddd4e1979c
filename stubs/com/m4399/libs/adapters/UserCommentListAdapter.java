// Stand-in for the host's comment rows: who wrote the comment (remark, else nick) and what; the page
// owner gets a delete item on each row.
package com.m4399.libs.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.UserCommentListFragment;
import com.m4399.libs.manager.router.RouterManager;
import com.m4399.libs.models.user.UserInfoModel;
import com.m4399.libs.utils.RemarkUtil;

import java.util.ArrayList;

public class UserCommentListAdapter extends BaseAdapter {

    public interface IOnCommentDeleteClickListener {
        void onCommentDeleteClick();
    }

    private final Context mContext;
    private ArrayList<UserInfoModel.Comments.CommentsData> mComments;
    private String mUserPtUid = "";
    private IOnCommentDeleteClickListener mDeleteListener;

    public UserCommentListAdapter(Context context, ArrayList<UserInfoModel.Comments.CommentsData> comments,
                                  UserCommentListFragment.CommentPageType pageType) {
        mContext = context;
        mComments = new ArrayList<>(comments);
    }

    public void setOnCommentDeleteclickListener(IOnCommentDeleteClickListener listener) {
        mDeleteListener = listener;
    }

    public void setDataSource(ArrayList<UserInfoModel.Comments.CommentsData> comments) {
        mComments = new ArrayList<>(comments);
        notifyDataSetChanged();
    }

    public void setUserPtuid(String ptUid) {
        mUserPtUid = ptUid;
    }

    public void clearAllData() {
        mComments.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mComments.size();
    }

    @Override
    public Object getItem(int position) {
        return mComments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final UserInfoModel.Comments.CommentsData comment = mComments.get(position);
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(24, 16, 24, 16);
        TextView name = new TextView(mContext);
        name.setText(RemarkUtil.getRemark(comment.getPtUid(), comment.getFnick()));
        row.addView(name);
        TextView content = new TextView(mContext);
        content.setText(comment.getContent());
        row.addView(content);
        if (mUserPtUid.equals(ApplicationBase.getApplication().getUserCenterManager().getSession().getUserPtUid())) {
            TextView delete = new TextView(mContext);
            delete.setText("删除");
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDeleteListener != null) {
                        mDeleteListener.onCommentDeleteClick();
                    }
                    Bundle extras = new Bundle();
                    extras.putString("comment.id", comment.getId());
                    RouterManager.record("comment_delete", extras);
                }
            });
            row.addView(delete);
        }
        return row;
    }
}
