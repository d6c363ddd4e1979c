package cn.m4399.offerwall.core;

import cn.m4399.offerwall.view.widget.OnBoundsChangedListener;

class TaskScrollListener implements OnBoundsChangedListener {
    final TaskListFragment owner;

    TaskScrollListener(TaskListFragment taskListFragment) {
        owner = taskListFragment;
    }

    /**
     * Decides on the current top offset, so refresh is enabled only when the list is at
     * the top (t == 0).
     */
    @Override
    public void onBoundsChanged(int l, int t, int oldl, int oldt) {
        // 是否到顶
        if (t == 0) {
            owner.swipeRefreshLayout.setEnabled(true);
        } else {
            owner.swipeRefreshLayout.setEnabled(false);
        }

    }
}
