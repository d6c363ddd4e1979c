/*
 * A centred, padded toast box holding one white TextView, whose text setText replaces.
 */
package cn.m4399.offerwall.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The view of CustomToast: one line of white text on a dark rounded-less box.
 */
public class ToastLinearLayout extends LinearLayout {
    private final TextView textView;

    public ToastLinearLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xCC333333);
        // 12 dp sideways and 6 dp above and below, in pixels by density; e.g. density 3 gives 36
        // px and 18 px.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        addView(textView);
    }

    /**
     * Plain text only; the whole line keeps one colour.
     */
    public void setText(String text) {
        textView.setText(text);
    }
}
