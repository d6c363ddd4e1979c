// Stand-in for the host's frame that holds a web page with a "to the top" button over it.
package com.m4399.libs.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

public class StickButton extends FrameLayout {
    private final Button mTop;
    private WebView mTarget;

    public StickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTop = new Button(context);
        mTop.setText("顶部");
        mTop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTarget != null) {
                    mTarget.scrollTo(0, 0);
                }
            }
        });
        addView(mTop, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
    }

    /** The page the button scrolls to its top. */
    public void setTarget(WebView webView) {
        mTarget = webView;
    }
}
