package cn.m4399.offerwall.view;

import android.view.View;

/** The main screen's back button: closes it. */
class ToolbarBackListener implements View.OnClickListener {
    final IW_MainActivity activity;

    ToolbarBackListener(IW_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
