package cn.m4399.offerwall.view;

/** Ties the tabs to the pager, then shows the red dot state known so far. */
class TabSetupRunnable implements Runnable {
    final IW_MainActivity activity;

    TabSetupRunnable(IW_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tabLayout.setupWithViewPager(activity.viewPager);
        activity.setRedDotVisible(activity.redDotShown);
    }
}
