// Stand-in for the host's guide bubble: a picture with a close button over it, faded in.
package com.m4399.libs.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class BubbleView extends RelativeLayout {
    private final ImageView mClose;

    public BubbleView(Context context) {
        super(context);
        mClose = new ImageView(context);
        addView(mClose);
    }

    public void setBubbleBackground(Drawable drawable) {
        setBackground(drawable);
    }

    public ImageView getBubbleClose() {
        return mClose;
    }

    public void animation(float from, float to) {
        setAlpha(from);
        animate().alpha(to).setDuration(300).start();
    }
}
