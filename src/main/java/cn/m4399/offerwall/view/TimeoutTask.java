package cn.m4399.offerwall.view;

import java.util.TimerTask;

/** Runs on the timer's thread: hands the timeout to the main thread. */
class TimeoutTask extends TimerTask {
    final TaskDefineActivity activity;

    TimeoutTask(TaskDefineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.timeoutHandler.sendEmptyMessage(1);
    }
}
