/*
 * Builds a chat-list child row by inflating a fixed layout into itself and holding its rich-text
 * content view, feel view and image view for the caller to fill through the getters. The image and
 * feel views are switched with show/hide pairs, and setTopContent either shows HTML text with a
 * click callback or hides the text view entirely.
 */
package com.m4399.gamecenter.pluginone.view.gamehub;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.manager.umeng.TopicUMengClickCallback;
import com.m4399.libs.ui.views.zone.ZoneListViewChildCellFeel;
import com.m4399.libs.ui.views.zone.ZoneListViewImageCell;
import com.m4399.libs.ui.widget.ZoneContentTextView;

public class GameHunChatListViewChildCell extends LinearLayout {

    private ZoneListViewChildCellFeel mFeelView;
    private ZoneContentTextView mContentTextView;
    private ZoneListViewImageCell mImageView;

    public GameHunChatListViewChildCell(Context context) {
        // The superclass gets the application context, but initView inflates with the context
        // passed in, so the inflated children are created from the caller's context.
        super(context.getApplicationContext());
        initView(context);
    }

    public GameHunChatListViewChildCell(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root adds the inflated children directly to this layout, and the
        // findViewById lookups below depend on that having happened first.
        LayoutInflater.from(context).inflate(R.layout.m4399_view_gamehub_chat_listview_cell_child_authed, this);

        mContentTextView = (ZoneContentTextView) findViewById(R.id.mZoneChildCellTopContentView);
        mFeelView = (ZoneListViewChildCellFeel) findViewById(R.id.mZoneChildCellFeelView);
        mImageView = (ZoneListViewImageCell) findViewById(R.id.mZoneChildCellImageView);
    }

    public void setTopContent(String text, TopicUMengClickCallback callback) {
        // TextUtils.isEmpty is true for both null and "", so either input hides the content view
        // instead of showing blank text.
        if (!TextUtils.isEmpty(text)) {
            mContentTextView.setVisibility(VISIBLE);
            mContentTextView.setTextViewHTML(text, callback);
        } else {
            mContentTextView.setVisibility(GONE);
        }
    }

    public void showImageView() {
        mImageView.setVisibility(View.VISIBLE);
    }

    public void hideImageView() {
        mImageView.setVisibility(View.GONE);
    }

    public void showFellView() {
        mFeelView.setVisibility(View.VISIBLE);
    }

    public void hideFellView() {
        mFeelView.setVisibility(View.GONE);
    }

    /**
     * Returned as a plain TextView, so callers must cast it to reach setTextViewHTML.
     */
    public TextView getContentTextView() {
        return mContentTextView;
    }

    public ZoneListViewChildCellFeel getFeelView() {
        return mFeelView;
    }

    public ZoneListViewImageCell getImageView() {
        return mImageView;
    }
}
