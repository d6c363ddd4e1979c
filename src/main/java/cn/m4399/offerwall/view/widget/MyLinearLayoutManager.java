/*
 * Runs the usual linear layout, but catches an IndexOutOfBoundsException thrown from it, logs the
 * message and drops that layout pass instead of crashing the app.
 */
package cn.m4399.offerwall.view.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.m4399.offerwall.util.Logger;

/**
 * A LinearLayoutManager that survives the adapter changing under a running layout pass.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The pass is dropped, not retried, so the children stay as they were until the next
            // layout.
            Logger.errorFormat("layout: %s", e.getMessage());
        }
    }
}
