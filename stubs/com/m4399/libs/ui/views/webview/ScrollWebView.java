// Stand-in for the host's web view that tells a listener of a tap on the page.
package com.m4399.libs.ui.views.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.m4399.libs.ui.widget.OnSrollWebViewOnClickListener;

public class ScrollWebView extends WebView {
    private OnSrollWebViewOnClickListener mListener;

    public ScrollWebView(Context context) {
        super(context);
    }

    public void setScrollWebViewClickListener(OnSrollWebViewOnClickListener listener) {
        mListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mListener != null) {
            mListener.scrollWebViewOnClick();
        }
        return super.onTouchEvent(event);
    }
}
