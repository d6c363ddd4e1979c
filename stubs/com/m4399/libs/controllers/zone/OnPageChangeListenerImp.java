// Stand-in for the host's page listener of a pager.
package com.m4399.libs.controllers.zone;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import com.m4399.libs.adapters.TabPageIndicatorAdapter;

public class OnPageChangeListenerImp implements ViewPager.OnPageChangeListener {
    protected final PagerAdapter mAdapter;

    public OnPageChangeListenerImp(PagerAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public OnPageChangeListenerImp(TabPageIndicatorAdapter adapter) {
        mAdapter = adapter;
    }
}
