/*
 * Rewrites the pager's "n/m" label each time a page is selected.
 */
package cn.m4399.offerwall.view;

import android.support.v4.view.ViewPager;

/** Keeps the "n/m" indicator on the shown page. */
class IndicatorPageListener extends ViewPager.SimpleOnPageChangeListener {
    final ViewPagerActivity activity;

    IndicatorPageListener(ViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Position is zero-based, so the first page reads 1/m; e.g. position 2 of 5 images shows
        // 3/5.
        activity.indicatorView.setText((position + 1) + "/" + activity.imageCount);
    }
}
