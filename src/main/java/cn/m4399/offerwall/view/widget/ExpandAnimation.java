/*
 * Animates a target view's height linearly from one value to another over the ExpandableTextView's
 * animationDuration. The content view's max height follows that height, and when the start alpha
 * is below 1 its alpha fades toward 1.
 */
package cn.m4399.offerwall.view.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animation for handling expand and collapse of ExpandableTextView
 *
 */
class ExpandAnimation extends Animation {

    private final int startHeight;
    private final int endHeight;
    private final View target;
    final ExpandableTextView textView;

    public ExpandAnimation(ExpandableTextView expandableTextView, View view, int fromHeight, int toHeight) {
        textView = expandableTextView;
        target = view;
        startHeight = fromHeight;
        endHeight = toHeight;
        setDuration(expandableTextView.animationDuration);
    }

    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Linear interpolation: going from 100 to 300, a time of 0.25 gives 100 + 200 * 0.25 =
        // 150.
        int newHeight = (int) ((float) startHeight + (float) (endHeight - startHeight) * interpolatedTime);
        // Leaves out marginBetweenTextAndBottom, the gap that ExpandOffsetRunnable measures, so
        // text plus gap fits the target's new height.
        textView.contentView.setMaxHeight(newHeight - textView.marginBetweenTextAndBottom);
        // Alpha is animated only when the start alpha is not exactly 1.
        if (Float.compare(textView.animAlphaStart, 1F) != 0)
            ExpandableTextView.applyAlphaAnimation(textView.contentView,
                    textView.animAlphaStart + (1F - textView.animAlphaStart) * interpolatedTime);
        android.view.ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        layoutParams.height = newHeight;
        target.requestLayout();
    }

    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    public boolean willChangeBounds() {
        return true;
    }
}
