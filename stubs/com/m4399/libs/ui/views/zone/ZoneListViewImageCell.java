// Stand-in for the host's pictures of a post: one placeholder per picture; a click tells the listener
// which picture.
package com.m4399.libs.ui.views.zone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.m4399.libs.controllers.zone.ZoneListViewChildItemClickListener;
import com.m4399.libs.models.zone.ZoneFeedContentModel;

public class ZoneListViewImageCell extends LinearLayout {
    public ZoneListViewImageCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindView(ZoneFeedContentModel content, final ZoneListViewChildItemClickListener listener) {
        removeAllViews();
        for (int i = 0; i < content.getImgurlList().size(); i++) {
            final int index = i;
            ImageView image = new ImageView(getContext());
            image.setBackgroundColor(0xffcccccc);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnViewChildItemClickListener(v, index);
                    }
                }
            });
            addView(image, new LayoutParams(120, 120));
        }
    }
}
