package cn.m4399.offerwall.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.m4399.offerwall.view.widget.OnRefreshListener;

/**
 * An app was installed while the wall is open: both task lists reload, so that its rows show
 * their new state.
 */
class PackageReceiver extends BroadcastReceiver {
    final IW_MainActivity activity;

    PackageReceiver(IW_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OnRefreshListener && fragment.getView() != null) {
                ((OnRefreshListener) fragment).onRefresh();
            }
        }
    }
}
