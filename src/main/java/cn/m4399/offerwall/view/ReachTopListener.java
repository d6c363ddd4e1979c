package cn.m4399.offerwall.view;

import cn.m4399.offerwall.view.widget.OnToggleListener;

/** Pull-to-refresh on the detail page only while its daily list is at its top. */
class ReachTopListener implements OnToggleListener {
    final DetailTaskInfoActivity activity;

    ReachTopListener(DetailTaskInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean atTop) {
        activity.refreshLayout.setEnabled(atTop);
    }
}
