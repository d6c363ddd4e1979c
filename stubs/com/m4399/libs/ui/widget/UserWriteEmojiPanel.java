// Stand-in for the host's emoji panel: a row of emoji that are typed into the edit view it serves.
package com.m4399.libs.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.m4399.libs.manager.emoji.EmojiDataSourceFrom;

public class UserWriteEmojiPanel extends LinearLayout {
    private static final String[] EMOJI = {"\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDE2D", "\uD83D\uDC4D", "\uD83C\uDF89"};

    private EditText mEditableView;

    public UserWriteEmojiPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (final String emoji : EMOJI) {
            Button button = new Button(context);
            button.setText(emoji);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEditableView != null) {
                        mEditableView.getText().insert(Math.max(0, mEditableView.getSelectionStart()), emoji);
                    }
                }
            });
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setEditableView(EditText editText) {
        mEditableView = editText;
    }

    public EditText getEditableView() {
        return mEditableView;
    }

    public void show(EmojiDataSourceFrom from) {
        setVisibility(VISIBLE);
    }

    public void hidden() {
        setVisibility(GONE);
    }
}
