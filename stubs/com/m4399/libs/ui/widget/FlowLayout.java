// Stand-in for the host's tag flow: the tags as labels that wrap onto new lines.
package com.m4399.libs.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.m4399.libs.models.hobbytag.HobbyTagModel;

import java.util.List;

public class FlowLayout extends ViewGroup {
    private int mHorizontalMargin;
    private int mVerticalMargin;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagMargin(int horizontal, int vertical) {
        mHorizontalMargin = horizontal;
        mVerticalMargin = vertical;
    }

    public void setUserTag(List<HobbyTagModel> tags, int backgroundRes) {
        setUserTag(tags, 12, backgroundRes);
    }

    public void setUserTag(List<HobbyTagModel> tags, int textSizeSp, int backgroundRes) {
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (HobbyTagModel tag : tags) {
            TextView label = new TextView(getContext());
            label.setText(tag.getName());
            label.setTextSize(textSizeSp);
            label.setPadding(12, 4, 12, 4);
            if (backgroundRes != 0) {
                label.setBackgroundResource(backgroundRes);
            }
            addView(label);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += lineHeight + mVerticalMargin;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + mHorizontalMargin;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, y + lineHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += lineHeight + mVerticalMargin;
                lineHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + mHorizontalMargin;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
