/*
 * Passes the RecyclerView's reach-top toggle on to the fragment's refresh layout: true enables
 * pull-to-refresh and false disables it.
 */
package cn.m4399.offerwall.core;

import cn.m4399.offerwall.view.widget.OnToggleListener;

class TaskRefreshListener implements OnToggleListener {
    final TaskListFragment owner;

    TaskRefreshListener(TaskListFragment taskListFragment) {
        owner = taskListFragment;
    }

    @Override
    public void onToggled(boolean status) {
        if (status) {
            owner.swipeRefreshLayout.setEnabled(true);
        } else {
            owner.swipeRefreshLayout.setEnabled(false);
        }
    }
}
