// Stand-in for the host's emoji edit text: an EditText with a length limit.
package com.m4399.libs.ui.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiEditText extends EditText {
    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentLimitLength(int length) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }
}
