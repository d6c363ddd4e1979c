// Stand-in for the host's linear layout whose images are recycled when it leaves the window.
package com.m4399.libs.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RecyclingLinearLayout extends LinearLayout {
    public RecyclingLinearLayout(Context context) {
        super(context);
    }

    public RecyclingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
