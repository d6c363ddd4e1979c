/*
 * Shows text clipped to four lines with a toggle that animates it open or shut. setText marks a
 * relayout; the next onMeasure measures the full text, and only when it runs past four lines
 * records the full height, clips while collapsed, shows the toggle and keeps the collapsed height.
 * A toggle tap flips the collapsed flag and starts an ExpandAnimation from the current height to
 * the target; the animating flag blocks taps until ExpandAnimationListener clears it. Text of four
 * lines or fewer leaves the toggle hidden.
 */
package cn.m4399.offerwall.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.m4399.offerwall.R;

/**
 * A text that shows its first lines and a toggle ("展开"/"收起") that expands it to its full
 * height, or collapses it again, with an animation.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final int MAX_COLLAPSED_LINES = 4;

    TextView contentView;
    private final TextView toggleView;
    int animationDuration = 300;
    int marginBetweenTextAndBottom;
    float animAlphaStart = 0.7f;
    boolean animating;
    /**
     * Starts collapsed and keeps its state across setText, so new text is measured in the current
     * state.
     */
    boolean collapsed = true;
    OnExpandStateListener expandStateListener;
    private boolean relayout;
    private int collapsedHeight;
    private int textHeightWithMaxLines;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentView = new TextView(context);
        contentView.setTextColor(getResources().getColor(R.color.m4399_offerwall_colorHintTextDark));
        addView(contentView);
        toggleView = new TextView(context);
        toggleView.setTextColor(getResources().getColor(R.color.m4399_offerwall_colorAccentText));
        toggleView.setOnClickListener(this);
        addView(toggleView);
    }

    static void applyAlphaAnimation(View view, float alpha) {
        view.setAlpha(alpha);
    }


    public void setText(CharSequence text) {
        // relayout makes the next onMeasure redo the line count for the new text; null or empty
        // text hides the whole view.
        relayout = true;
        contentView.setText(text);
        setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while the toggle is hidden or an animation runs, so two animations
        // never overlap.
        if (toggleView.getVisibility() != VISIBLE || animating) return;
        collapsed = !collapsed;
        toggleView.setText(collapsed ? "展开" : "收起");
        animating = true;
        // Expanding targets the current height plus the clipped part; e.g. a 200 px view whose
        // text is clipped to 120 px from 300 px grows to 200 + 300 − 120 = 380 px.
        Animation animation = collapsed
                ? new ExpandAnimation(this, this, getHeight(), collapsedHeight)
                : new ExpandAnimation(this, this, getHeight(),
                getHeight() + textHeightWithMaxLines - contentView.getHeight());
        // fillAfter keeps the final height once the animation ends.
        animation.setFillAfter(true);
        animation.setAnimationListener(new ExpandAnimationListener(this));
        clearAnimation();
        startAnimation(animation);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only a pending relayout on a visible view redoes the two-pass measure; every other pass
        // measures as usual.
        if (!relayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;
        toggleView.setVisibility(GONE);
        // Lines are unlimited first, so the line count and measured height cover the full text.
        contentView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Four lines or fewer: the toggle stays hidden and this single pass stands.
        if (contentView.getLineCount() <= MAX_COLLAPSED_LINES) return;
        textHeightWithMaxLines = contentView.getMeasuredHeight();
        if (collapsed) contentView.setMaxLines(MAX_COLLAPSED_LINES);
        toggleView.setText(collapsed ? "展开" : "收起");
        toggleView.setVisibility(VISIBLE);
        // Measured again with the clipped text and the visible toggle, so collapsedHeight includes
        // both.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (collapsed) {
            // Posted, so the offset work runs after this layout pass.
            contentView.post(new ExpandOffsetRunnable(this));
            collapsedHeight = getMeasuredHeight();
        }
    }
}
