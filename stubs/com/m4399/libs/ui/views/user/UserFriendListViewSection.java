// Stand-in for the host's friend list section header.
package com.m4399.libs.ui.views.user;

import android.content.Context;
import android.widget.TextView;

public class UserFriendListViewSection extends TextView {
    public UserFriendListViewSection(Context context) {
        super(context);
        setPadding(24, 8, 24, 8);
        setBackgroundColor(0xffeeeeee);
    }

    public void setTitle(String title) {
        setText(title);
    }
}
