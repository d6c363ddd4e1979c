// Stand-in for the host's text view that colours the given words in its text.
package com.m4399.libs.ui.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;
import android.text.TextUtils;

public class ColourTextView extends TextView {
    public ColourTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColourText(String text, int colorRes, String[] keys) {
        String value = text == null ? "" : text;
        SpannableString spannable = new SpannableString(value);
        int color = getResources().getColor(colorRes, null);
        for (String key : keys == null ? new String[0] : keys) {
            if (key == null || key.isEmpty()) {
                continue;
            }
            for (int i = value.indexOf(key); i >= 0; i = value.indexOf(key, i + key.length())) {
                spannable.setSpan(new ForegroundColorSpan(color), i, i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(spannable);
    }
}
