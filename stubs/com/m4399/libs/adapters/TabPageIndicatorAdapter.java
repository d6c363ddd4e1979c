// Stand-in for the host's tab pager adapter: one fragment of each given class per tab, with its title.
package com.m4399.libs.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TabPageIndicatorAdapter extends FragmentPagerAdapter {
    private final Class<?>[] mFragments;
    private final String[] mTitles;

    public TabPageIndicatorAdapter(FragmentManager manager, Class<?>[] fragments, String[] titles) {
        super(manager);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            return (Fragment) mFragments[position].getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
