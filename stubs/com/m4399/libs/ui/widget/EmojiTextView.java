// Stand-in for the host's emoji text view: a TextView that also takes HTML.
package com.m4399.libs.ui.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiTextView extends TextView {
    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextFromHtml(String html) {
        setText(html == null ? "" : Html.fromHtml(html));
    }
}
