/*
 * Backs a ViewPager with a fixed list of ready-made fragments and a parallel array of tab titles,
 * both read at the same position.
 */
package cn.m4399.offerwall.view.list;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {
    private String[] titles;
    private List<Fragment> fragments;

    public TabPagerAdapter(FragmentManager fragmentManager, String[] titles, List<Fragment> fragments) {
        super(fragmentManager);
        this.titles = titles;
        this.fragments = fragments;
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int pos) {
        return fragments.get(pos);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles must be at least as long as the fragment list, or a page past the end of titles
        // throws ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
