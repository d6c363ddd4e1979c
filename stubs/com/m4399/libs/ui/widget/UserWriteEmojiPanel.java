// Stand-in for the host's emoji panel: a row of emoji that a tap writes into the editor at its caret.
package com.m4399.libs.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m4399.libs.manager.emoji.EmojiDataSourceFrom;
import android.widget.Button;

public class UserWriteEmojiPanel extends LinearLayout {
    private static final String[] EMOJI = {"\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDE22", "\uD83D\uDC4D"};
    private EditText mEditText;

    public UserWriteEmojiPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (final String emoji : EMOJI) {
            TextView item = new TextView(context);
            item.setText(emoji);
            item.setTextSize(24);
            item.setPadding(12, 12, 12, 12);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mEditText != null) {
                        mEditText.getText().insert(Math.max(0, mEditText.getSelectionStart()), emoji);
                    }
                }
            });
            addView(item);
        }
        setVisibility(GONE);
    }

    public void setEditableView(EditText editText) {
        mEditText = editText;
    }

    public void show(EmojiDataSourceFrom from) {
        setVisibility(VISIBLE);
    }

    public void hidden() {
        setVisibility(GONE);
    }

    public EditText getEditableView() {
        return mEditText;
    }
}
