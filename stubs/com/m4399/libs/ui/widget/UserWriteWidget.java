// Stand-in for the host's reply editor: a text field, the emoji and extra ("+") buttons, the send button,
// and the extra panel (album and @friends, with what was picked). Each button tells the delegate.
package com.m4399.libs.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m4399.libs.models.IFriendListDataModel;

import java.util.ArrayList;

public class UserWriteWidget extends LinearLayout {

    /** The extra panel: the album and @friends buttons, the pictures and friends picked. */
    public class ExtraPanel extends LinearLayout {
        private final Button mAlbum;
        private final Button mAt;
        private final TextView mPicked;
        private final ArrayList<String> mImages = new ArrayList<>();
        private final ArrayList<IFriendListDataModel> mFriends = new ArrayList<>();

        ExtraPanel(Context context) {
            super(context);
            mAlbum = button("图片", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDelegate.onExtraPhotoFromAblum();
                }
            });
            mAt = button("@好友", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDelegate.onExtraAtFriends();
                }
            });
            addView(mAlbum);
            addView(mAt);
            mPicked = new TextView(context);
            addView(mPicked);
        }

        private void showPicked() {
            StringBuilder text = new StringBuilder();
            if (!mImages.isEmpty()) {
                text.append(mImages.size()).append("张图片");
            }
            for (IFriendListDataModel friend : mFriends) {
                text.append(" @").append(friend.getNick());
            }
            mPicked.setText(text.toString().trim());
        }

        public void onAddImage(String path) {
            mImages.add(path);
            showPicked();
        }

        public ArrayList<String> getUploadFilePathList() {
            return mImages;
        }

        public ArrayList<IFriendListDataModel> getSelectedFriendsData() {
            return mFriends;
        }

        public void onSetFriends(ArrayList<IFriendListDataModel> friends) {
            mFriends.clear();
            mFriends.addAll(friends);
            showPicked();
        }

        public void clearExtraPanelData() {
            mImages.clear();
            mFriends.clear();
            showPicked();
        }

        public void setExtraAlbumViewClick(boolean enabled) {
            mAlbum.setEnabled(enabled);
        }

        public void setExtraAtFriendView(boolean enabled) {
            mAt.setEnabled(enabled);
        }
    }

    private final EditText mInput;
    private final Button mEmoji;
    private final Button mExtra;
    private final Button mSend;
    private final ExtraPanel mExtraPanel;
    private IUserEditableDelegate mDelegate;

    public UserWriteWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        mEmoji = button("表情", null);
        mExtra = button("+", new OnClickListener() {
            @Override
            public void onClick(View v) {
                mExtraPanel.setVisibility(mExtraPanel.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        mInput = new EmojiEditText(context, null);
        mSend = button("发送", new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDelegate.onMessageSend();
            }
        });
        bar.addView(mEmoji);
        bar.addView(mExtra);
        bar.addView(mInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mSend);
        addView(bar);
        mExtraPanel = new ExtraPanel(context);
        mExtraPanel.setVisibility(GONE);
        addView(mExtraPanel);
    }

    private Button button(String text, OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    public void setDelegate(IUserEditableDelegate delegate) {
        mDelegate = delegate;
    }

    public EditText getMessageInputView() {
        return mInput;
    }

    public ExtraPanel getUserWriteExtraPanel() {
        return mExtraPanel;
    }

    public void hideAllPanels() {
        mExtraPanel.setVisibility(GONE);
    }

    public void setMessageInputHint(String hint) {
        mInput.setHint(hint);
    }

    public void setAddExtraButtonClick(boolean enabled) {
        mExtra.setEnabled(enabled);
    }

    public void setAddEmojiButtonClick(boolean enabled) {
        mEmoji.setEnabled(enabled);
    }

    public void lockMessageSendBtn(boolean locked) {
        mSend.setEnabled(!locked);
    }
}
