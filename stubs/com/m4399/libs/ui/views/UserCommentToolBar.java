// Stand-in for the host's comment bar: an input and a send button; sending is the delegate's.
package com.m4399.libs.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.m4399.libs.ui.widget.UserEditableDelegateImpl;
import com.m4399.libs.utils.KeyboardUtils;

public class UserCommentToolBar extends LinearLayout {
    private final EditText mEdit;
    private UserEditableDelegateImpl mDelegate;

    public UserCommentToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEdit = new EditText(context);
        addView(mEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDelegate != null) {
                    mDelegate.onMessageSend();
                }
            }
        });
        addView(send);
    }

    public void setSwithEmojiKeyboardState(boolean state) {
    }

    public void setEditHint(String hint) {
        mEdit.setHint(hint);
    }

    public void setWidgetDelegate(UserEditableDelegateImpl delegate) {
        mDelegate = delegate;
    }

    public String getEditContent() {
        return mEdit.getText().toString();
    }

    public void showKeyBorad() {
        KeyboardUtils.showKeyboard(mEdit, getContext());
    }

    public void hideKeyBorad() {
        KeyboardUtils.hideKeyboard(getContext(), mEdit);
    }
}
