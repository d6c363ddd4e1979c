// Stand-in for the host's friend picker title ("picked/limit") shown in the action bar.
package com.m4399.libs.ui.views.user;

import android.content.Context;
import android.widget.TextView;

public class UserFriendListTitleView extends TextView {
    public UserFriendListTitleView(Context context) {
        super(context);
    }

    public void setTitle(String title) {
        setText(title);
    }
}
