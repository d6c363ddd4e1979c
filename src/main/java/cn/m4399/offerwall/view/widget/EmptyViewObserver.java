/*
 * Only onChanged is overridden, so range notices such as item inserts or removals leave the empty
 * view as it was until the next full change.
 */
package cn.m4399.offerwall.view.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Shows the empty view while the adapter has no items.
 */
class EmptyViewObserver extends RecyclerView.AdapterDataObserver {
    final MyCommonRecyclerView recyclerView;

    EmptyViewObserver(MyCommonRecyclerView recyclerView) {
        super();
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChanged() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Nothing happens until both an adapter and an emptyView are set on the recycler view.
        if (adapter != null && recyclerView.emptyView != null) {
            if (adapter.getItemCount() == 0) {
                recyclerView.emptyView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.emptyView.setVisibility(View.GONE);
            }
        }
    }
}
