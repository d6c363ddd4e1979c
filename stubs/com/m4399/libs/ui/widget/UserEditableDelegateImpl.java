// Stand-in for the host's editor delegate: which emoji set the panel shows, and what sending does.
package com.m4399.libs.ui.widget;

import com.m4399.libs.manager.emoji.EmojiDataSourceFrom;

public class UserEditableDelegateImpl {
    public EmojiDataSourceFrom getEmojiDataSourceFrom() {
        return null;
    }

    public void onMessageSend() {
    }
}
