/*
 * Handles ExpandAnimation events. On start it sets the content view's alpha to animAlphaStart. On
 * end it clears the animation, resets the animating flag and reports the new state to
 * expandStateListener, if one is set.
 */
package cn.m4399.offerwall.view.widget;

import android.view.animation.Animation;

/**
 * Class for handling the collapse and expand animation events
 *
 */
class ExpandAnimationListener
        implements Animation.AnimationListener {
    final ExpandableTextView textView;

    ExpandAnimationListener(ExpandableTextView expandableTextView) {
        this.textView = expandableTextView;
    }

    public void onAnimationEnd(Animation animation) {
        textView.clearAnimation();
        textView.animating = false;
        // Expanded is reported as the negation of collapsed, so collapsed must already hold the
        // final state when the animation ends.
        if (textView.expandStateListener != null)
            textView.expandStateListener.onExpandStateChanged(textView.contentView, !textView.collapsed);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        ExpandableTextView.applyAlphaAnimation(textView.contentView, textView.animAlphaStart);
    }
}
