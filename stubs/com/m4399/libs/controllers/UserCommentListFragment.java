// Stand-in for the host's base of pages with a comment list: the list of comments with paging, a tap on a
// comment replies to its writer, and the comment broadcasts (a comment added or deleted on a page) reach
// the page through its receiver, together with the page's own actions.
package com.m4399.libs.controllers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.m4399.libs.adapters.UserCommentListAdapter;
import com.m4399.libs.models.user.UserInfoModel;
import com.m4399.libs.providers.user.CommentListProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class UserCommentListFragment extends PullToRefreshNetworkListFragment
        implements AdapterView.OnItemClickListener, View.OnTouchListener, PullToRefreshBase.OnLastItemVisibleListener {

    public static final String ACTION_COMMENT_ADD = "intent.action.comment.add.success";
    public static final String ACTION_COMMENT_DEL = "intent.action.comment.del.success";

    public enum CommentPageType {
        UserHomePageComment("user_homepage");

        private final String mPageCode;

        CommentPageType(String pageCode) {
            mPageCode = pageCode;
        }

        public String getPageCode() {
            return mPageCode;
        }

        static CommentPageType of(String pageCode) {
            for (CommentPageType type : values()) {
                if (type.mPageCode.equals(pageCode)) {
                    return type;
                }
            }
            return null;
        }
    }

    /** Reads the action; the comment actions go to the page's hooks. */
    public class CommentBroadcastReceiver extends BroadcastReceiver {
        protected String action;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            CommentPageType pageType = CommentPageType.of(String.valueOf(intent.getStringExtra("intent.extra.comment.page.type")));
            if (ACTION_COMMENT_ADD.equals(action)) {
                addCommentSuccess(intent.getStringExtra("intent.extra.comment.tid"),
                        (UserInfoModel.Comments.CommentsData) intent.getSerializableExtra("intent.extra.comment.data"), pageType);
            } else if (ACTION_COMMENT_DEL.equals(action)) {
                String id = intent.getStringExtra("intent.extra.comment.id");
                for (UserInfoModel.Comments.CommentsData comment : commentListProvider.getCommentsDataList()) {
                    if (comment.getId().equals(id)) {
                        commentListProvider.getCommentsDataList().remove(comment);
                        break;
                    }
                }
                delCommentSuccess(pageType);
            }
        }
    }

    protected CommentListProvider commentListProvider;
    protected UserCommentListAdapter commentListAdapter;

    protected abstract String[] getBroadcastReceiverActions();

    protected abstract BroadcastReceiver getBroadcastReceiver();

    protected void delCommentSuccess(CommentPageType pageType) {
    }

    protected void addCommentSuccess(String callBackCommentId, UserInfoModel.Comments.CommentsData commData, CommentPageType pageType) {
    }

    protected void onReplyWithWho(UserInfoModel.Comments.CommentsData replyWithObject) {
    }

    protected void onActionDown() {
    }

    protected void refreshPullRefreshModelState() {
    }

    @Override
    protected BroadcastReceiver createBroadcastReceiver() {
        return getBroadcastReceiver();
    }

    @Override
    protected String[] createBroadcastReceiverActions() {
        List<String> actions = new ArrayList<>(Arrays.asList(getBroadcastReceiverActions()));
        actions.add(ACTION_COMMENT_ADD);
        actions.add(ACTION_COMMENT_DEL);
        return actions.toArray(new String[0]);
    }

    @Override
    protected void configurePageDataLoadWhen() {
        pageDataLoadWhen = PageDataLoadWhen.OnFragmentStart;
    }

    public void scrollToFirstItemPosition() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    /** A tap on a comment replies to its writer (the list's headers come first). */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof UserInfoModel.Comments.CommentsData) {
            onReplyWithWho((UserInfoModel.Comments.CommentsData) item);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onActionDown();
        }
        return false;
    }
}
