// Stand-in for the host's recyclable cell base: a plain vertical LinearLayout.
package com.m4399.libs.ui.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.util.AttributeSet;

public class RecyclingLinearLayout extends LinearLayout {
    public RecyclingLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RecyclingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
