package cn.m4399.offerwall.view.widget;

import android.widget.TextView;

/**
 * Listener for callback events on state change
 *
 */
public interface OnExpandStateListener {

    /**
     * Called when an expand or collapse animation ends; isExpanded is true for the expanded state.
     */
    public abstract void onExpandStateChanged(TextView textView,
            boolean isExpanded);
}
