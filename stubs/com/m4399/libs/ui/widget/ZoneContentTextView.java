// Stand-in for the host's text of a post, written in HTML.
package com.m4399.libs.ui.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.m4399.libs.manager.umeng.TopicUMengClickCallback;

public class ZoneContentTextView extends TextView {
    public ZoneContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextViewHTML(String html, TopicUMengClickCallback callback) {
        setText(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY));
    }
}
