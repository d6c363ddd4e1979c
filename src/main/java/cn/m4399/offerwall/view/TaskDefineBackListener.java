package cn.m4399.offerwall.view;

import android.view.View;

/** The help page's back button: back in the page's history first, else close. */
class TaskDefineBackListener implements View.OnClickListener {
    final TaskDefineActivity activity;

    TaskDefineBackListener(TaskDefineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
