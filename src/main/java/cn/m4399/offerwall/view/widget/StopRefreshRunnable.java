/*
 * Hides the MySwipeRefreshLayout's refresh indicator and enables the layout again, so a user can
 * pull to refresh once more.
 */
package cn.m4399.offerwall.view.widget;

class StopRefreshRunnable implements Runnable {
    final MySwipeRefreshLayout layout;

    StopRefreshRunnable(MySwipeRefreshLayout swipeRefreshLayout) {
        super();
        this.layout = swipeRefreshLayout;
    }

    public void run() {
        layout.setEnabled(true);
        layout.setRefreshing(false);
    }
}
