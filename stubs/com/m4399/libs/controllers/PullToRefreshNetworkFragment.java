// Stand-in for the host's pull-to-refresh fragment: pulling from the start reloads, reaching the end loads
// the next page while the provider has more.
package com.m4399.libs.controllers;

import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.utils.ToastUtils;

import org.json.JSONObject;

public abstract class PullToRefreshNetworkFragment extends PageDataFragment {

    /** Ends the pull's refreshing state when a page arrives or fails; a failure is told by a toast. */
    public static class PullRefreshPageLoadEventListenerImpl implements ILoadPageEventListener {
        private final PullToRefreshNetworkFragment mFragment;

        public PullRefreshPageLoadEventListenerImpl(PullToRefreshNetworkFragment fragment) {
            mFragment = fragment;
        }

        @Override
        public void onBefore() {
        }

        @Override
        public void onSuccess() {
            mFragment.onRefreshComplete();
            mFragment.onPageDataLoaded();
        }

        @Override
        public void onFailure(Throwable error, String content, HttpRequestFailureType failureType, JSONObject result) {
            mFragment.onRefreshComplete();
            ToastUtils.showHttpFailureToast(error, content, failureType);
        }
    }

    protected abstract void onRefreshComplete();

    @Override
    protected ILoadPageEventListener getPageEventListener() {
        return new PullRefreshPageLoadEventListenerImpl(this);
    }

    /** The end of the list came into view: the next page, if the provider has one. */
    public void onLastItemVisible() {
        if (getPagePageDataProvider() != null && getPagePageDataProvider().haveMore()) {
            onLoadData();
        }
    }

    /** Wires the list or grid that the layout holds: a pull reloads, its end coming into view loads the next page. */
    protected <T extends AbsListView> void wirePullToRefresh(PullToRefreshAdapterViewBase<T> view) {
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<T>() {
            @Override
            public void onRefresh(PullToRefreshBase<T> refreshView) {
                onReloadData();
            }
        });
        view.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                PullToRefreshNetworkFragment.this.onLastItemVisible();
            }
        });
    }
}
