package cn.m4399.offerwall.view.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView with an empty view and a listener told whether the list has left its top.
 */
public class MyCommonRecyclerView extends RecyclerView {
    View emptyView;
    private OnToggleListener reachTopListener;
    private final AdapterDataObserver emptyObserver = new EmptyViewObserver(this);

    public MyCommonRecyclerView(Context context) {
        this(context, null);
    }

    public MyCommonRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setOnReachTopListener(OnToggleListener listener) {
        this.reachTopListener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) old.unregisterAdapterDataObserver(emptyObserver);
        super.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(emptyObserver);
    }

    /** Tells the listener true while the list is at its top, false once scrolled from it. */
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (reachTopListener != null) reachTopListener.onToggled(!canScrollVertically(-1));
    }
}
