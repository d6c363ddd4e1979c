/*
 * A padded toast box holding one white TextView; setText shows a string with a chosen range in the
 * accent colour.
 */
package cn.m4399.offerwall.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.m4399.offerwall.R;

/**
 * The view of the task toasts: the text, with the part from start to end (the reward) in the
 * accent colour.
 */
public class Miui8ToastRelativeLayout extends RelativeLayout {
    private final TextView textView;

    public Miui8ToastRelativeLayout(Context context) {
        super(context);
        setBackgroundColor(0xCC333333);
        // 12 dp sideways and half that above and below, turned to pixels by the screen density;
        // e.g. density 2 gives 24 px and 12 px.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        addView(textView);
    }

    public void setText(String text, int start, int end) {
        SpannableString span = new SpannableString(text);
        // Both ends are clamped into the text so no range throws: start to 0..length, end to
        // start..length. E.g. with 10 characters, 8..15 colours 8..10, and 12..3 colours nothing.
        start = Math.max(0, Math.min(start, text.length()));
        end = Math.max(start, Math.min(end, text.length()));
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.m4399_offerwall_colorAccent)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }
}
