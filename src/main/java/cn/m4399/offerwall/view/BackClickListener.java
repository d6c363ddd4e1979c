/*
 * Closes the task detail page when its back button is tapped, by finishing the activity it was
 * built with.
 */
package cn.m4399.offerwall.view;

import android.view.View;

/** The detail page's back button: closes it. */
class BackClickListener implements View.OnClickListener {
    final DetailTaskInfoActivity activity;

    BackClickListener(DetailTaskInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
