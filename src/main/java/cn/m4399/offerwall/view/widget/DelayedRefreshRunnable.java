/*
 * When run, calls the swipe layout's refresh listener if one is set; RefreshStarter posts it after
 * its 500 ms delay.
 */
package cn.m4399.offerwall.view.widget;

class DelayedRefreshRunnable implements Runnable {

    final RefreshStarter starter;

    DelayedRefreshRunnable(RefreshStarter refreshStarter) {
        this.starter = refreshStarter;
    }

    public void run() {
        if (starter.layout.refreshListener != null)
            starter.layout.refreshListener.onRefresh();
    }
}
