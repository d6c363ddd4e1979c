/*
 * When run, calls the MySwipeRefreshLayout's refresh listener right away if one is set; unlike
 * RefreshStarter it does not show the indicator.
 */
package cn.m4399.offerwall.view.widget;

class NotifyListenerRunnable implements Runnable {
    final MySwipeRefreshLayout layout;

    NotifyListenerRunnable(MySwipeRefreshLayout swipeRefreshLayout) {
        super();
        this.layout = swipeRefreshLayout;
    }

    public void run() {
        if (layout.refreshListener != null)
            layout.refreshListener.onRefresh();
    }
}
