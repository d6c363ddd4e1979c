/*
 * Hands each scroll change of this ScrollView on to one OnBoundsChangedListener.
 */
package cn.m4399.offerwall.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scroll position to one listener.
 */
public class MyScrollView extends ScrollView {
    private OnBoundsChangedListener listener;

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener; null stops the reports.
     */
    public void setOnMyScrollChangedListener(OnBoundsChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Passed in ScrollView's order: new left and top offsets, then the old ones.
        if (listener != null) listener.onBoundsChanged(l, t, oldl, oldt);
    }
}
