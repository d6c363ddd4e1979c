// Stand-in for the host's editor extra panel: it holds the picked image paths and @friends; each change is
// followed by onImageCountChanged or onFriendCountChanged, which the panel shows.
package com.m4399.libs.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.m4399.libs.models.IFriendListDataModel;

import java.util.ArrayList;

public abstract class BaseExtraPanel extends LinearLayout {
    private final ArrayList<String> mUploadFilePathList = new ArrayList<>();
    private final ArrayList<IFriendListDataModel> mSelectedFriendsData = new ArrayList<>();

    public BaseExtraPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public abstract void onImageCountChanged();

    public abstract void onFriendCountChanged();

    public ArrayList<String> getUploadFilePathList() {
        return mUploadFilePathList;
    }

    public ArrayList<IFriendListDataModel> getSelectedFriendsData() {
        return mSelectedFriendsData;
    }

    public void onAddImage(String filePath) {
        mUploadFilePathList.add(filePath);
        onImageCountChanged();
    }

    public void onRemoveImage(int position) {
        if (position >= 0 && position < mUploadFilePathList.size()) {
            mUploadFilePathList.remove(position);
            onImageCountChanged();
        }
    }

    public void onSetFriends(ArrayList<IFriendListDataModel> friends) {
        mSelectedFriendsData.clear();
        if (friends != null) {
            mSelectedFriendsData.addAll(friends);
        }
        onFriendCountChanged();
    }

    public void onRemoveFriend(int position) {
        if (position >= 0 && position < mSelectedFriendsData.size()) {
            mSelectedFriendsData.remove(position);
            onFriendCountChanged();
        }
    }

    /** Forgets the picked images and friends, as after a send. */
    public void clearExtraPanelData() {
        mUploadFilePathList.clear();
        mSelectedFriendsData.clear();
    }
}
