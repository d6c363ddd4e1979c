// Stand-in for the host's pull-to-refresh grid fragment: findPullToRefreshViewBy finds the layout's
// PullToRefreshGridView and wires its refresh and end-of-grid listeners.
package com.m4399.libs.controllers;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public abstract class PullToRefreshNetworkGridFragment extends PullToRefreshNetworkFragment {
    protected PullToRefreshGridView pullRefreshGridView;

    protected void findPullToRefreshViewBy(int id) {
        pullRefreshGridView = (PullToRefreshGridView) mainView.findViewById(id);
        wirePullToRefresh(pullRefreshGridView);
    }

    @Override
    protected void onRefreshComplete() {
        if (pullRefreshGridView != null) {
            pullRefreshGridView.onRefreshComplete();
        }
    }
}
