// Stand-in for the host's pager adapter of fragments.
package com.m4399.libs.adapters;

import android.support.v4.app.FragmentManager;

public abstract class FragmentStatePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
    public FragmentStatePagerAdapter(FragmentManager manager) {
        super(manager);
    }
}
