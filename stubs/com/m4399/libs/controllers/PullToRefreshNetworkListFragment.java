// Stand-in for the host's pull-to-refresh list fragment: findPullToRefreshViewBy finds the layout's
// PullToRefreshListView and wires its refresh and end-of-list listeners.
package com.m4399.libs.controllers;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public abstract class PullToRefreshNetworkListFragment extends PullToRefreshNetworkFragment {
    protected PullToRefreshListView pullRefreshListView;
    protected ListView listView;

    protected void findPullToRefreshViewBy(int id) {
        pullRefreshListView = (PullToRefreshListView) mainView.findViewById(id);
        listView = pullRefreshListView.getRefreshableView();
        wirePullToRefresh(pullRefreshListView);
    }

    @Override
    protected void onRefreshComplete() {
        if (pullRefreshListView != null) {
            pullRefreshListView.onRefreshComplete();
        }
    }
}
