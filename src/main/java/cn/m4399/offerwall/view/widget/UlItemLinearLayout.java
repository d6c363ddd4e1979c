/*
 * Row layout that, after each measure pass, sets the icon's top margin so the icon's middle lines
 * up with the middle of the label's first line.
 */
package cn.m4399.offerwall.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UlItemLinearLayout extends LinearLayout {
    private ImageView icon;
    private TextView label;

    public UlItemLinearLayout(Context context) {
        super(context);
    }

    public UlItemLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Requires exactly two children, an ImageView followed by a TextView; any other count
        // throws during measure.
        if (this.getChildCount() != 2) {
            throw new RuntimeException("item包含ImageView + TextView");
        }
        icon = (ImageView) this.getChildAt(0);
        label = (TextView) this.getChildAt(1);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) icon.getLayoutParams();
        // Line height 40 and icon height 24 give 20 - 12 = 8; an icon taller than the line gets a
        // negative margin.
        params.topMargin = label.getLineHeight() / 2 - icon.getMeasuredHeight() / 2;
    }
}
