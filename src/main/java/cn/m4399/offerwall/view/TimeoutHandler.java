package cn.m4399.offerwall.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The help page took too long: stop it and show the no-network view. */
class TimeoutHandler extends Handler {
    final TaskDefineActivity activity;

    TimeoutHandler(TaskDefineActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && !activity.isFinishing()) {
            activity.hasError = true;
            activity.webView.stopLoading();
            activity.onPageResult(-8, "timeout");
        }
    }
}
