// Stand-in for the host's editor delegate: what the editor's buttons ask the screen to do.
package com.m4399.libs.ui.widget;

import com.m4399.libs.manager.emoji.EmojiDataSourceFrom;

public interface IUserEditableDelegate {
    EmojiDataSourceFrom getEmojiDataSourceFrom();

    void onShowKeyboard();

    void onMessageSend();

    void onExtraPhotoFromTakePhoto();

    void onExtraPhotoFromAblum();

    void onExtraAtFriends();
}
