package cn.m4399.offerwall.view;

import android.support.v4.view.ViewPager;

/** Keeps the selected tab, and hides the red dot once the extra-reward tab is shown. */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final IW_MainActivity activity;

    PageChangeListener(IW_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectedTab = position;
        activity.setRedDotVisible(activity.redDotShown);
    }
}
