// Stand-in for the host's friend row: the avatar, the name (or "remark(nick)") and a check box.
package com.m4399.libs.ui.views.user;

import android.content.Context;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m4399.libs.R;
import com.m4399.libs.utils.ImageUtils;

public class UserFriendListViewCell extends LinearLayout {
    private final ImageView mIconView;
    private final TextView mNameView;
    private final CheckBox mCheckBox;

    public UserFriendListViewCell(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(24, 12, 24, 12);
        mIconView = new ImageView(context);
        addView(mIconView, new LayoutParams(96, 96));
        mNameView = new TextView(context);
        mNameView.setPadding(24, 0, 0, 0);
        addView(mNameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mCheckBox = new CheckBox(context);
        mCheckBox.setFocusable(false);
        addView(mCheckBox);
    }

    public ImageView getFriendIconView() {
        return mIconView;
    }

    public void setIcon(String url) {
        ImageUtils.displayImage(url, mIconView, R.drawable.m4399_png_user_icon_default);
    }

    public void setName(String name) {
        mNameView.setText(name);
    }

    public void setRemark(String remark, String nick) {
        mNameView.setText(remark + "(" + nick + ")");
    }

    public void toggleCheckBox(boolean checked) {
        mCheckBox.setChecked(checked);
    }

    public CheckBox getCheckBox() {
        return mCheckBox;
    }

    public void showCheckBox(boolean show) {
        mCheckBox.setVisibility(show ? VISIBLE : GONE);
    }
}
