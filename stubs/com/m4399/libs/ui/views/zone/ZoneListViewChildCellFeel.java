// Stand-in for the host's line of a post's feeling.
package com.m4399.libs.ui.views.zone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ZoneListViewChildCellFeel extends TextView {
    public ZoneListViewChildCellFeel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFeelText(String text) {
        setText(text);
    }
}
