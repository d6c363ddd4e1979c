// Stand-in for the host's avatar with its frame: a round picture with a coloured border.
package com.m4399.libs.ui.views.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.m4399.libs.utils.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserIconView extends CircleImageView {

    public interface OnUserIconViewClickListener {
        void onUserIconViewClick();
    }

    public UserIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBorderWidth(4);
    }

    public void setOnUserIconViewClickListener(final OnUserIconViewClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onUserIconViewClick();
            }
        });
    }

    public void setContentImage(String url, int placeholderRes) {
        ImageUtils.displayImage(url, this, placeholderRes);
    }

    public void setIconFrame(int iconFrameId) {
    }
}
