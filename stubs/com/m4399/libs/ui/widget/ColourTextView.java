// Stand-in for the host's text view that colours the given words inside its text.
package com.m4399.libs.ui.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class ColourTextView extends TextView {
    public ColourTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColourText(String text, int colorRes, String[] keys) {
        if (text == null) {
            setText("");
            return;
        }
        SpannableString spannable = new SpannableString(text);
        int color = getResources().getColor(colorRes);
        for (String key : keys) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            for (int at = text.indexOf(key); at >= 0; at = text.indexOf(key, at + key.length())) {
                spannable.setSpan(new ForegroundColorSpan(color), at, at + key.length(), 0);
            }
        }
        setText(spannable);
    }
}
