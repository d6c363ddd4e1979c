package cn.m4399.offerwall.view.widget;

import android.os.Handler;

/**
 * Shows the refresh indicator and notifies the listener after a short delay.
 */
class RefreshStarter implements Runnable {
    final MySwipeRefreshLayout layout;

    RefreshStarter(MySwipeRefreshLayout swipeRefreshLayout) {
        super();
        this.layout = swipeRefreshLayout;
    }

    /**
     * Does nothing while already refreshing. The Handler binds to the calling thread's looper, and
     * the listener is called 500 ms after the indicator shows.
     */
    public void run() {
        if (!layout.isRefreshing()) {
            layout.setEnabled(true);
            layout.setRefreshing(true);
            new Handler().postDelayed(new DelayedRefreshRunnable(this), 500L);
        }
    }
}
